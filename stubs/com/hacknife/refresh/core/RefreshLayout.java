/*
 * Replacement for the refresh layout library (not served): a vertical container that puts the header
 * and footer made by the default creators, registered once at start-up, around its content.
 */
package com.hacknife.refresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hacknife.refresh.core.api.DefaultRefreshFooterCreator;
import com.hacknife.refresh.core.api.DefaultRefreshHeaderCreator;
import com.hacknife.refresh.core.api.Refresh;

public class RefreshLayout extends LinearLayout implements Refresh {
    static DefaultRefreshFooterCreator footerCreator;
    static DefaultRefreshHeaderCreator headerCreator;

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) addView((View) headerCreator.createRefreshHeader(getContext(), this), 0);
        if (footerCreator != null) addView((View) footerCreator.createRefreshFooter(getContext(), this));
    }
}
