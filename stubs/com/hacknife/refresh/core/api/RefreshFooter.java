/* Part of the refresh-layout replacement (the library is not served): a refresh footer view. */
package com.hacknife.refresh.core.api;

public interface RefreshFooter {
}
