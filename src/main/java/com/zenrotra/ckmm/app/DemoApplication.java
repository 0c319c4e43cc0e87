/*
 * Registers default header and footer creators with RefreshLayout when the process starts. Each
 * creator returns a new ClassicsHeader or ClassicsFooter for the context it is given.
 * Application.onCreate runs before any activity, so both creators are set before a layout inside
 * an activity is built.
 */
package com.zenrotra.ckmm.app;

import android.app.Application;
import android.content.Context;

import com.hacknife.refresh.core.RefreshLayout;
import com.hacknife.refresh.core.footer.ClassicsFooter;
import com.hacknife.refresh.core.header.ClassicsHeader;

import com.hacknife.refresh.core.api.DefaultRefreshFooterCreator;
import com.hacknife.refresh.core.api.DefaultRefreshHeaderCreator;
import com.hacknife.refresh.core.api.Refresh;
import com.hacknife.refresh.core.api.RefreshFooter;
import com.hacknife.refresh.core.api.RefreshHeader;

public class DemoApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        RefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, Refresh layout) {
                return new ClassicsFooter(context);
            }
        });
        RefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context,Refresh layout) {
                return new ClassicsHeader(context);
            }
        });
    }
}
