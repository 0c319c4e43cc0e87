/* Part of the refresh-layout replacement (the library is not served): the refresh layout a header or footer is made for. */
package d.h.a.a.g;

public interface d_2 {
}
