/* Part of the refresh-layout replacement (the library is not served): creates a layout's footer. */
package com.hacknife.refresh.core.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, Refresh layout);
}
