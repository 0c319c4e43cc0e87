/* Part of the refresh-layout replacement (the library is not served): creates a layout's header. */
package com.hacknife.refresh.core.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, Refresh layout);
}
