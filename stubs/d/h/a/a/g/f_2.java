/* Part of the refresh-layout replacement (the library is not served): a refresh footer view. */
package d.h.a.a.g;

public interface f_2 {
}
