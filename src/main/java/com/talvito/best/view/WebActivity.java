/*
 * Shows a web page in a WebView with a title bar, pull-to-refresh and a progress bar. onCreate
 * configures the view, attaches ProgressChromeClient (drives the spinner, bar and title) and
 * UrlLoadClient (keeps navigation inside the view), then loads the intent's "url" extra, swapping
 * in a bundled asset page for certain titles. Back steps through WebView history before leaving,
 * and pause/resume are forwarded to the WebView by reflection.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.common.AppUtils;
import app.listeners.WebRefreshListener;

import base.api.ApiClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class WebActivity extends BasicActivity
{
	public static final int DEFAULT_FLAG = 0;
	public ProgressBar progressBar;
	public WebView webView;
	public SwipeRefreshLayout refreshLayout;
	public String pageTitle = null;

	/**
	 * Initial value only; onCreate replaces it with the "url" extra, which is null when the intent
	 * carries none.
	 */
	public String pageUrl;
   {
	   pageUrl = "file:///android_asset/yszc.html";
	}

	public class ProgressChromeClient extends WebChromeClient
	{
		public Animation loadingAnimation;
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Progress 100 stops the spinner and hides the bar. Any lower value keeps both showing
			// and reloads and restarts the loading animation on every update.
			if (newProgress == 100)
			{
				refreshLayout.setRefreshing(false);
				progressBar.setVisibility(View.GONE);
			} else
			{
				if (!refreshLayout.isRefreshing())
				{
					refreshLayout.setRefreshing(true);
				}
				if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				loadingAnimation = AnimationUtils.loadAnimation(WebActivity.this, R.anim.loading_anim);
				progressBar.startAnimation(loadingAnimation);

			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			// A title passed in the intent wins; the page's own title is used only when pageTitle
			// is null.
			if (title != null && pageTitle == null)
			{
				getSupportActionBar().setTitle(title);
			}
		}
	}

	public class UrlLoadClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
		{
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading into the same view and returning true keeps every clicked link inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}
	}

	public class DownloadAdapter implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{

		}
	}

	@Override
	public void onBackPressed()
	{
		// Back walks the page history first and closes the activity only when there is nothing
		// left to go back to.
		if (webView.canGoBack())
		{
			webView.goBack();
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("影视资讯");
		// The toolbar's up arrow behaves exactly like the back key, including history navigation.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setDownloadListener(new DownloadAdapter());
		refreshLayout =(SwipeRefreshLayout) findViewById(R.id.pullRefresh);
		refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
		refreshLayout.setColorSchemeResources(
				R.color.color_scheme_1,
				R.color.color_scheme_2,
				R.color.color_scheme_3,
				R.color.color_scheme_4);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Lets secure pages load insecure subresources without blocking them.
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new UrlLoadClient());
		 
		pageUrl = getIntent().getStringExtra("url");
		pageTitle = getIntent().getStringExtra("title");
		// With the flag on and a title given, a title containing the privacy-policy keyword loads
		// yszc.html, one containing "协议" loads duty.html, and any other title keeps the intent
		// URL.
		if (ApiClient.isFeatureEnabled("is_change_local") && pageTitle != null)
		{
			getSupportActionBar().setTitle(pageTitle);
			if (pageTitle.contains("隐私政策"))
				pageUrl = "file:///android_asset/yszc.html";
			else if (pageTitle.contains("协议"))
			{
				pageUrl = "file:///android_asset/duty.html";
			}
			webView.loadUrl(pageUrl);
		} else
		{
			if (pageTitle != null)
			{
				getSupportActionBar().setTitle(pageTitle);
				// With the flag off, the asset swap happens only when AppUtils reports the device
				// outside China; otherwise the intent URL is loaded unchanged.
				if (!AppUtils.isInChina(this))
				{
					if (pageTitle.contains("隐私政策"))
						pageUrl = "file:///android_asset/yszc.html";
					else if (pageTitle.contains("协议"))
					{
						pageUrl = "file:///android_asset/duty.html";
					}
				}
			}
			webView.loadUrl(pageUrl);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Calls the WebView's public onPause by name; any failure is only printed so the
			// activity's own pause still completes.
			Method method = webView.getClass().getMethod("onPause", new Class[] {});
			method.invoke(webView, new Object[] {});
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Same reflective pattern for onResume, mirroring onPause above.
			Method method = webView.getClass().getMethod("onResume", new Class[] {});
			method.invoke(webView, new Object[] {});

		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
	}

}
