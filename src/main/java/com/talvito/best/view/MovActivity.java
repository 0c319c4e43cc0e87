/*
 * Shows the page passed in the "url" extra inside a WebView, with a loading layout, an error
 * layout, pull-to-refresh and a retry button. FullscreenChromeClient swaps the WebView for a
 * full-screen custom view and back. AdBlockWebViewClient blocks requests whose URL matches a block
 * list, hides page elements by class name and id once a page finishes, and redirects two
 * speedtest.cn paths back to the start URL. currentUrl is updated by the page client on each start
 * and each overridden navigation.
 */
package com.talvito.best.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvito.best.R;

import app.common.AppUtils;
import app.listeners.MovRefreshListener;
import app.listeners.MovRetryClickListener;
import app.settings.VipPrefs;

import java.util.Arrays;
import java.util.List;

public class MovActivity extends BasicActivity {
    public LinearLayout errorLayout, loadingLayout;
    public RelativeLayout refreshButtonLayout;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Starts as the "url" extra and is then overwritten by onPageStarted and
     * shouldOverrideUrlLoading with the latest address.
     */
    public String currentUrl;

    @Override
    public void onBackPressed() {
        // Go back in the web history if there is any
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // No web page history: fall back to the default behaviour
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("网络测速");
        // The toolbar's up arrow goes through onBackPressed, so it also steps back through web
        // history first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        currentUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        webView = (WebView) findViewById(R.id.web_view);
        loadingLayout = (LinearLayout) findViewById(R.id.progressLayout);
        ViewGroup rootLayout = (ViewGroup) findViewById(R.id.activity_main);
        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        refreshButtonLayout = (RelativeLayout) findViewById(R.id.refreshButtonLayout);
        // Download links are ignored, because NoOpDownloadListener's callback does nothing.
        webView.setDownloadListener(new NoOpDownloadListener());
        // The loading layout stays visible and the error layout hidden until the first page
        // finishes.
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new MovRefreshListener(MovActivity.this));
        swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3,
                R.color.refresh_progress_4);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new FullscreenChromeClient());
        // Given the start URL so that blocked speedtest.cn navigations can be sent back to it.
        webView.setWebViewClient(new AdBlockWebViewClient(MovActivity.this, currentUrl));
        webView.loadUrl(currentUrl);
        refreshButtonLayout.setOnClickListener(new MovRetryClickListener(MovActivity.this));
    }

    public class FullscreenChromeClient extends WebChromeClient {
        public View customView;
        public View contentLayout;
        public CustomViewCallback customViewCallback;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            return super.onJsAlert(null, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Swaps the WebView out of its parent and puts the full-screen view in its place,
            // keeping both views and the callback so onHideCustomView can undo the swap.
            View root = findViewById(R.id.web_view);
            ViewGroup parent = (ViewGroup) root.getParent();
            parent.removeView(root);
            parent.addView(view);
            customView = view;
            contentLayout = root;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // The callback is cleared once told, so a second hide does not notify it again.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(contentLayout);
            }
        }
    }

    public class AdBlockWebViewClient extends WebViewClient {
        public Context context;
        public String startUrl;

        public AdBlockWebViewClient(Context context, String startUrl) {
            this.context = context;
            this.startUrl = startUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hands the page's html innerHTML, wrapped in head tags, to window.java_obj.getSource
            // in the page.
            String javascript = "javascript:window.java_obj.getSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');";
            view.loadUrl(javascript);
            //规则屏蔽掉
            String[] classNames = context.getResources().getStringArray(R.array.match);
            // Defines hideAdByClassName with one numbered variable per entry in R.array.match. For
            // two entries "a" and "b" it declares adDiv0 and adDiv1, and sets display to none on
            // every element of each class.
            javascript = "javascript:function hideAdByClassName() {";
            for (int i = 0; i < classNames.length; i++) {
                javascript += "var adDiv" + i + "= document.getElementsByClassName('" + classNames[i] + "');" +
                        "if(adDiv" + i + " != null){var x; for (x = 0; x < adDiv" + i + ".length; x++) {adDiv" + i + "[x].style.display='none';}}" +
                        "";
            }
            javascript += "}";
            view.loadUrl(javascript);
            String[] idNames = context.getResources().getStringArray(R.array.id_match);
            // hideAdById removes each element named in R.array.id_match from its parent; ids with
            // no matching element are skipped by the null check.
            javascript = "javascript:function hideAdById() {";
            for (int i = 0; i < idNames.length; i++) {
                javascript += "var adDiv" + i + "= document.getElementById('" + idNames[i] + "');" +
                        "if(adDiv" + i + " != null)adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");";
            }
            javascript += "}";
            view.loadUrl(javascript);
            // Both functions must be defined by the two loads above before this call runs them.
            view.loadUrl("javascript:hideAdByClassName();hideAdById();");
            //页面完成之后，隐藏加载过程的布局；有网络时显示页面，否则显示错误布局
            loadingLayout.setVisibility(View.GONE);
            // Checks network access only after the page finishes, so an offline load ends on the
            // error layout rather than the blank WebView.
            if (AppUtils.isNetworkAvailable(MovActivity.this)) {
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //显示加载过程的布局，隐藏展示页面
            currentUrl = url;
            // Hidden here and shown again in onPageFinished only if the network is available.
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            boolean ad = false;
            String lowerUrl = url.toLowerCase();
            // Built-in rules from R.array.ad_block are checked first. The comma-separated rules
            // stored under "adBlock" are checked only when none of them matched.
            String[] array = context.getResources().getStringArray(R.array.ad_block);
            new VipPrefs();
            String adBlocks = VipPrefs.prefs.getString("adBlock", "");
            for (int i = 0; i < array.length; i++) {
                if (lowerUrl.contains(array[i])) {
                    ad = true;
                    break;
                }
            }
            if (!ad) {
                if (!TextUtils.isEmpty(adBlocks)) {
                    List<String> adRules = Arrays.asList(adBlocks.split(","));
                    if (adRules != null) {
                        int size = adRules.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                String filterString = adRules.get(i);
                                // Rules are matched as stored against the lowercased URL, so a
                                // rule containing capital letters never matches.
                                if (lowerUrl.contains(filterString)) {
                                    ad = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // A response with no MIME type, encoding or data gives the WebView an empty body in
            // place of the blocked resource.
            return ad ? new WebResourceResponse(null, null, null) : super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            String redirectUrl = this.startUrl;
            String loadUrl = url.trim();
            // Both speedtest.cn paths reload the start URL, and returning true stops the WebView
            // from following the original link.
            if (loadUrl.contains("speedtest.cn/jiasu")) {
                view.loadUrl(redirectUrl);
                return true;
            } else if (loadUrl.contains("speedtest.cn/clients")) {
                view.loadUrl(redirectUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class NoOpDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
