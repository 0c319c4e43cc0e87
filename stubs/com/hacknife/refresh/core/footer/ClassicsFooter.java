/* Part of the refresh-layout replacement (the library is not served): the "load more" strip. */
package com.hacknife.refresh.core.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.hacknife.refresh.core.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
