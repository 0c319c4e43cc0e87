/* Part of the refresh-layout replacement (the library is not served): the "pull to refresh" strip. */
package com.hacknife.refresh.core.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.hacknife.refresh.core.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
