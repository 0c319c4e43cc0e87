/*
 * Replacement for the refresh layout library (not served): a vertical container that puts the header
 * and footer made by the default creators, registered once at start-up, around its content.
 */
package com.hacknife.refresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import d.h.a.a.g.a;
import d.h.a.a.g.b;
import d.h.a.a.g.d_2;

public class RefreshLayout extends LinearLayout implements d_2 {
    static a footerCreator;
    static b headerCreator;

    public static void setDefaultRefreshFooterCreator(a creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshHeaderCreator(b creator) {
        headerCreator = creator;
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) addView((View) headerCreator.a(getContext(), this), 0);
        if (footerCreator != null) addView((View) footerCreator.a(getContext(), this));
    }
}
