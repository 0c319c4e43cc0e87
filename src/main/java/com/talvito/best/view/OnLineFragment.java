/*
 * Lets the user type a video address and play it full screen with JCVideoPlayer, and also links to
 * an agreement page and to WifiActivity. A hidden web view gets JavaScript and DOM storage plus a
 * client that, after each page finishes, injects a script hiding elements whose class names come
 * from a string array resource. That client also copies every navigated URL into the address box.
 * initView stores the context and views that initData then uses, so it must run first. Back goes
 * to the video player before ApiClient, and pausing releases all videos.
 */
package com.talvito.best.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.common.app.api.ApiClient;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;
import com.zenrotra.ckmm.ui.WifiActivity;
import com.zenrotra.ckmm.widgets.RippleButton;

import app.common.AppUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class OnLineFragment extends BaseFragment {
	public WebView webView;
	public TextView dutyLink;
	public RippleButton playButton, wifiButton;
	public EditText urlInput;

	public ViewGroup rootLayout;
	public ViewGroup contentLayout;

	public JCVideoPlayerStandard videoPlayer;
	public String pageUrl;
	public String url;
	public Context context;

	public SharedPreferences prefs;
	/**
	 * Read from the private "config" preferences under "has_score". Both branches of the play
	 * handler call playUrl, so it does not change playback.
	 */
	public boolean hasScore;
	/**
	 * Starts at 0 or 1 depending on a feature flag, and playVideo adds one on every call.
	 */
	public int playCount = 1;

	public static OnLineFragment newInstance(String url, String title) {
		return new OnLineFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_onlive_layout;
	}

	@Override
	public boolean check() {
		// A full-screen or playing video takes the back press first, and only then does ApiClient
		// handle it.
		if (JCVideoPlayer.backPress()) {
			return true;
		} else {
			return ApiClient.handleBack(this);
		}
	}

	@Override
	public void initData() {
		
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // The later false wins, so built-in zoom controls end up off. JavaScript is likewise set
        // to true twice.
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        
        pageUrl = "file:///android_asset/123.html";
        webView.setWebViewClient(new AdHidingWebClient(getActivity(), pageUrl));
        webView.setVisibility(View.GONE);
		// context is set in initView, so this line needs initView to have run.
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		prefs.edit();
		hasScore = prefs.getBoolean("has_score", false);
		
		Context appContext = VApp.appContext;
		boolean isHasOmenu = ApiClient.isFeatureEnabled("is_has_one_choice_tag");
		if (isHasOmenu) {
			playCount = 0;
		} else {
			playCount = 1;
		}

		dutyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itWeb = new Intent(getActivity(), WebActivity.class);
				itWeb.putExtra("title", "用户协议和免责声明");
				itWeb.putExtra("url", "file:///android_asset/duty.html");
				startActivity(itWeb);
			}
		});

		// 播放视频：
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				url = urlInput.getText().toString().trim();
				// One fixed sample address is swapped for an HTTP address chosen by a feature
				// flag. Any other input is played as typed.
				if (url.equals("rtsp://184.72.239.149/vod/mp4://BigBuckBunny_175k.mov")) {
					Context context = VApp.appContext;
					boolean isyb = ApiClient.isFeatureEnabled("is_yb_enable_tag");
					if (isyb) {
						url = "https://download.blender.org/peach/bigbuckbunny_movies/BigBuckBunny_640x360.m4v";
					} else {
						url = "http://xgplayer.com/BigBuckBunny_640x360.m4v";
					}
				}
				// An empty box only shows a toast, so playUrl is reached only with non-empty text.
				if (TextUtils.isEmpty(url)) {
					Toast.makeText(context, "请输入网址", Toast.LENGTH_LONG).show();
				} else {
					if (!hasScore) {
						playUrl(url);
					} else {
						playUrl(url);
					}

				}
			}
		});
		wifiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WifiActivity.class);
				startActivity(intent);
			}
		});

		loadBannerAd(contentLayout);
		loadFullScreenAd("AD_SLOT_ID_PLACEHOLDER");
	}

	public class AdHidingWebClient extends WebViewClient{
		public Context appContext;
		public AdHidingWebClient(Context appContext,String pageUrl){
			this.appContext=appContext;
		}
		@Override
		public void onPageFinished(WebView view,String url){
			super.onPageFinished(view,url);
			// Passes the root element's HTML, wrapped in head tags, to a getSource function on a
			// page object named java_obj. This only works if that object exists in the page.
			view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
					"document.getElementsByTagName('html')[0].innerHTML+'</head>');");

			String hideByClassName=getFunctionCode(appContext,R.array.hide_by_class_names);

			/****隐藏友情链接****/
			String hideVipLinks="var sectionEms = document.getElementsByTagName(\"section\");" +
					"if(sectionEms!=null){" +
					"var sectionEm = sectionEms[sectionEms.length-1];" +
					"if(sectionEm.getElementsByTagName(\"b\")[0].innerHTML==\"友情链接：\"){" +
					"sectionEm.style.display='none';" +
					"}}";

			/****加载javascript脚本和执行****/
			String hideJavascriptCode="javascript:"+hideByClassName;
			// getFunctionCode returns an unclosed function body, so the link-hiding code lands
			// inside it before this brace closes it. Example: names ["a","b"] give a function that
			// hides class a through adDiv0, class b through adDiv1, and then the link section.
			hideJavascriptCode+=hideVipLinks;
			hideJavascriptCode+="}";
			view.loadUrl(hideJavascriptCode);
			// The declaration must load before this call, so the two loadUrl calls keep this
			// order.
			view.loadUrl("javascript:hideAdByClassName();");
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Copies each navigated URL into the address box, so pressing play uses the page's
			// link. Returning the default value leaves loading to the web view.
			urlInput.setText(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

	}
	
	/**
	 * @param arrayRes 根据class name隐藏
	 */
	private String getFunctionCode( Context context, @ArrayRes int arrayRes){
		// Each class name gets its own variable named adDiv plus its index, so the declarations in
		// one function do not clash. An empty array yields only the function header.
		String functionName="hideAdByClassName";
		String declareCode ="function "+functionName+"() {";
		String hideFunctionCode=declareCode;
		String[] names=context.getResources().getStringArray(arrayRes);
		for(int i=0;i<names.length;i++){
			String className=names[i];
			String classVarName="adDiv"+i;
			String codeLinkStart="var "+classVarName+"= document.getElementsByClassName('";
			String codeLinkEnd="');";
			hideFunctionCode+=codeLinkStart+className+codeLinkEnd;
			hideFunctionCode+="if("+classVarName+" != null){" +
					"var x; for (x = 0; x < "+classVarName+".length; x++) {" +
					""+classVarName+"[x].style.display='none';" +
					"}" +
					"}";
		}

		return hideFunctionCode;
	}


	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The activity is kept as context for the preferences and toasts in initData.
		context = getActivity();
		webView=(WebView) view.findViewById(R.id.web_view);
		playButton = (RippleButton) view.findViewById(R.id.play_button);
		wifiButton = (RippleButton) view.findViewById(R.id.wifi_button);
		dutyLink = (TextView) view.findViewById(R.id.free_duty_link);
		urlInput = (EditText) view.findViewById(R.id.url_input);

		rootLayout = (ViewGroup) view.findViewById(R.id.root_layout);
		contentLayout = (ViewGroup) view.findViewById(R.id.content_layout);

		videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
		// The embedded player stays hidden until the first playVideo call.
		videoPlayer.setVisibility(View.GONE);

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Both branches call playVideo with the same url.
	 */
	public void playUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.equals("http://xgplayer.com/BigBuckBunny_640x360.m4v")) {
			playVideo(url);
		} else {
			playVideo(url);
		}
	}

	public final void playVideo(final String url) {
		// The counter rises even when the url is empty and nothing plays.
		playCount++;
		if (!TextUtils.isEmpty(url)) {
			videoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
			// The embedded player is set up, then a separate full-screen player is opened, and the
			// start button click begins playback in the embedded one.
			JCVideoPlayer.startFullscreen(getActivity(), JCVideoPlayerStandard.class, url, "");

			videoPlayer.startButton.performClick();
			videoPlayer.setVisibility(View.VISIBLE);
		} else {

			// Only an empty url reaches this branch, which the play button handler already filters
			// out.
			Snackbar snackbar = Snackbar.make(rootLayout, "无效解析链接", Snackbar.LENGTH_LONG);
			snackbar.setAction("Action", null);
			snackbar.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing every video on pause stops playback when the fragment leaves the screen.
		JCVideoPlayer.releaseAllVideos();
	}
}
