/* Part of the refresh-layout replacement (the library is not served): the refresh layout a header or footer is made for. */
package com.hacknife.refresh.core.api;

public interface Refresh {
}
