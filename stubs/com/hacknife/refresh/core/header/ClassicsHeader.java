/* Part of the refresh-layout replacement (the library is not served): the "pull to refresh" strip. */
package com.hacknife.refresh.core.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import d.h.a.a.g.g_2;

public class ClassicsHeader extends TextView implements g_2 {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
