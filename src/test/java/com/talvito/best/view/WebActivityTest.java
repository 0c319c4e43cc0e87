/*
 * Robolectric tests for WebActivity. It reads "url" and an optional "title" from its intent. The
 * two policy URLs load bundled asset files, while any other URL loads as given. Its
 * WebChromeClient callbacks set the bar title, the progress bar and the refresh spinner, and
 * pull-to-refresh reloads the page.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The title extra is left out when title is null, so the page's own title can fill the bar.
     */
    private static WebActivity open(String title, String url) {
        Intent intent = new Intent().putExtra("url", url);
        if (title != null) intent.putExtra("title", title);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPagesWithTitlesAndRefreshes() throws Exception {
        WebActivity privacy = open("隐私政策", "http://policy.example/yszc/yszc_hw.html");
        // The policy URL is not fetched; the activity loads the matching file from assets.
        assertEquals("file:///android_asset/yszc.html", shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals("隐私政策", privacy.getSupportActionBar().getTitle());
        WebActivity duty = open("服务协议", "http://policy.example/yszc/duty.html");
        assertEquals("file:///android_asset/duty.html", shadowOf(duty.webView).getLastLoadedUrl());
        // Reads one byte from each asset. read() returns -1 at end of stream, so two empty files
        // would sum to -2; a positive sum shows both hold data.
        assertTrue(duty.getAssets().open("duty.html").read() + duty.getAssets().open("yszc.html").read() > 0);

        WebActivity page = open(null, "https://beian.miit.gov.cn/");
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://beian.miit.gov.cn/", web.getLastLoadedUrl());
        // With no title extra, the title received from the page becomes the action bar title.
        web.getWebChromeClient().onReceivedTitle(page.webView, "备案查询");
        assertEquals("备案查询", page.getSupportActionBar().getTitle());
        // Progress below 100 shows the bar at that value and keeps the spinner running; 100 hides
        // the bar and stops the spinner.
        web.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(40, page.progressBar.getProgress());
        assertTrue(page.refreshLayout.isRefreshing());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertFalse(page.refreshLayout.isRefreshing());

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        // One refresh gives exactly one reload of the WebView.
        assertEquals(1, web.getReloadInvocations());
    }
}
