/* Part of the refresh-layout replacement (the library is not served): a refresh header view. */
package d.h.a.a.g;

public interface g_2 {
}
