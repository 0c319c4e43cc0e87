/* Part of the refresh-layout replacement (the library is not served): the "load more" strip. */
package com.hacknife.refresh.core.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import d.h.a.a.g.f_2;

public class ClassicsFooter extends TextView implements f_2 {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
