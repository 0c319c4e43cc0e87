package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.settings.VipPrefs;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovActivityTest {
    private static final String PAGE = "http://127.0.0.1/speed";

    @Test
    public void speedPageBlocksAdsReloadsAndShowsVideoFullScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovActivity.class).putExtra("url", PAGE);
        MovActivity activity = Robolectric.buildActivity(MovActivity.class, intent).setup().get();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        new VipPrefs().setAdBlock("tracker.example,banner.example");
        assertNotNull(client.shouldInterceptRequest(activity.webView, "http://ad.DoubleClick.net/x.js"));
        assertNotNull(client.shouldInterceptRequest(activity.webView, "http://banner.example/b.png"));
        assertNull(client.shouldInterceptRequest(activity.webView, "http://127.0.0.1/app.js"));

        // offline: the page ends in the error layout; retry and pull-to-refresh load the page again
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        client.onPageFinished(activity.webView, PAGE);
        assertEquals("javascript:hideAdByClassName();hideAdById();", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
        activity.refreshButtonLayout.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.swipeRefresh.setRefreshing(true);
        activity.webView.loadUrl("about:blank");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.swipeRefresh.isRefreshing());

        // a page's video goes full screen in the web view's place and comes back
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View video = new View(activity);
        final boolean[] hidden = {false};
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertSame(activity.swipeRefresh, video.getParent());
        assertNull(activity.webView.getParent());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertSame(activity.swipeRefresh, activity.webView.getParent());
    }
}
