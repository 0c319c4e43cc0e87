package com.zenrotra.ckmm.app;

import android.app.Application;
import android.content.Context;

import com.hacknife.refresh.core.RefreshLayout;
import com.hacknife.refresh.core.footer.ClassicsFooter;
import com.hacknife.refresh.core.header.ClassicsHeader;

import d.h.a.a.g.a;
import d.h.a.a.g.b;
import d.h.a.a.g.d_2;
import d.h.a.a.g.f_2;
import d.h.a.a.g.g_2;

public class DemoApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate, at process start, before any RefreshLayout is built, so later
        // layouts can use these default creators.
        RefreshLayout.setDefaultRefreshFooterCreator(new a() {
            @Override
            public f_2 a(Context context, d_2 layout) {
                // A new footer is created on every call, so instances are never shared between
                // layouts.
                return new ClassicsFooter(context);
            }
        });
        RefreshLayout.setDefaultRefreshHeaderCreator(new b() {
            @Override
            public g_2 a(Context context,d_2 layout) {
                return new ClassicsHeader(context);
            }
        });
    }
}
