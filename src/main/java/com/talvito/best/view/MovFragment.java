/*
 * Shows a search box with a history dropdown, a tag cloud and a web view, and routes every way of
 * starting a search (keyboard action, the three buttons, a history pick, a tag tap) into search(),
 * which does nothing but open the pay dialog unless a trial is active. newInstance stores a type
 * and keyword as arguments, and initView reads them back before initData runs updateLayout. That
 * type decides whether the search area is shown, and type 11 also loads a stored search address
 * with the keyword appended. Back presses first walk back through web view history, then need a
 * second press within two seconds before ApiClient handles them.
 */
package com.talvito.best.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;
import com.zenrotra.ckmm.home.MainActivity;
import com.talvito.best.widget.PayDialog;
import com.talvito.best.widget.TagCloudView;

import core.common.app.api.ApiClient;

import app.common.Labels;
import app.listeners.MovFragmentClickListener;
import app.settings.EditKeyStore;
import app.settings.VipPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MovFragment extends BaseFragment implements View.OnClickListener {
	public WebView webView;
	public LinearLayout searchLayout;
	public LinearLayout errorLayout;
	public LinearLayout noSearchLayout;
	public RelativeLayout retryLayout;

	/**
	 * Read from the "type" argument. updateLayout shows the search area for 11 and 18, loadSiteUrl
	 * loads a page only for 11, and for any other value a feature flag decides.
	 */
	public int searchType;
	public static final int DEFAULT_TYPE = 0;

	public TagCloudView tagCloud;
	public ImageButton searchButton;

	/**
	 * Taken from the "keyword" argument and appended to the stored search address in loadSiteUrl;
	 * it stays null when no arguments were set.
	 */
	public String keyword;
	/**
	 * Supplies the dropdown entries in initData and records every non-empty keyword that search()
	 * passes on.
	 */
	public EditKeyStore historyManager = new EditKeyStore();
	public List<String> history;
	public AutoCompleteTextView searchInput;
	public Button submitButton;
	public Button vipButton;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_yb_layout;
	}

	/**
	 * The keys "type" and "keyword" must match the ones initView reads back.
	 */
	public static MovFragment newInstance(int type,String keyword) {
		MovFragment fragment = new MovFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("keyword",keyword);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	 * the first press always count as more than 2000 ms later.
	 */
	public long lastBackTime = 0;

	@Override
	public boolean check() {
		// A page inside the web view takes priority over leaving, so back only moves through its
		// history while there is any.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (webView != null && webView.canGoBack()) {
			return ApiClient.handleBack(this);
		} else {
			// Example: a press at 10000 shows the toast and stores 10000, so a press at 11500
			// (1500 ms later) goes to ApiClient.handleBack, while a press at 12500 would show the
			// toast again. The toast branch also reruns updateLayout, which reloads the type 11
			// search page.
			long nowTime = System.currentTimeMillis();
			if ((nowTime - lastBackTime) > 2000) {
				updateLayout();
				Toast.makeText(getActivity(), "再按一次将退出", Toast.LENGTH_SHORT)
						.show();
				lastBackTime = nowTime;
				return true;
			}
			return ApiClient.handleBack(this);
		}
	}

	@Override
	public void initData() {
		// Relies on the views and searchType set in initView, so initView must already have run.
		updateLayout();
		history = historyManager.getEditKeys();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, history);
		searchInput.setAdapter(adapter);
		// Opening the dropdown on focus lets the user pick a past keyword without typing.
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView textView = (AutoCompleteTextView) v;
				if (hasFocus) {
					textView.showDropDown();
				}
			}
		});
		searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a history entry starts a search at once. The entry is read from the
				// dropdown, which shows the history filtered by the typed text.
				String keyword = (String) parent.getItemAtPosition(position);
				search(keyword);
			}
		});

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Send, Done or an Enter key-down all count as submit. onClick(null) takes
						// its no-view branch, which searches the trimmed input text. Returning
						// false leaves the key to the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null
								&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
							onClick(null);
						}
						return false;
					}
				});
		// Labels are copied in only while the list is empty, so running initData again on the same
		// instance does not add them twice.
		if (tags == null || tags.size() <= 0) {
			for (int i = 0; i < Labels.values.length; i++) {
				tags.add(Labels.values[i]);
			}
		}

		tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// The selection flag belongs to the whole cloud, not to a tag, so taps alternate
				// between adding and removing. Example: tapping A sets it true and adds A, then
				// tapping B sets it false and removes B, which was never added. Either way the
				// tapped tag is searched.
				tagCloud.setSelected(!tagCloud.isSelected());
				if (tagCloud.isSelected()) {
					selectedTags.add(tags.get(position));
				} else {
					selectedTags.remove(tags.get(position));
				}
				String tag = tags.get(position);
				search(tag);
			}
		});
		tagCloud.setTags(tags);
		tagCloud.setRandomBg(tags);

		// The VIP button is only offered while the trial is active. Without a trial, search()
		// opens the pay dialog anyway.
		VipPrefs vipPrefs = new VipPrefs();
		if (vipPrefs.isTrialActive()) {
			vipButton.setVisibility(View.VISIBLE);
		} else {
			vipButton.setVisibility(View.GONE);
		}

		// Retry hides the error view, brings back the search area and reloads whatever page the
		// web view last held.
		retryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				webView.reload();
			}
		});
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		webView = (WebView) view.findViewById(R.id.web_view);
		searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
		noSearchLayout = (LinearLayout) view.findViewById(R.id.no_search_layout);
		ViewGroup webCompatViewLayout = (ViewGroup) view.findViewById(R.id.root_layout);
		errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
		retryLayout = (RelativeLayout) view.findViewById(R.id.retry_layout);
		// Without arguments, searchType keeps 0 and keyword stays null.
		if (getArguments() != null) {
			searchType = getArguments().getInt("type");
			keyword = getArguments().getString("keyword");
		}
		searchInput = (AutoCompleteTextView) view.findViewById(R.id.search_input);
		tagCloud = (TagCloudView) view.findViewById(R.id.tag_cloud);
		searchButton = (ImageButton) view.findViewById(R.id.search_button);
		ViewGroup applicationCompatLayout = (ViewGroup) view.findViewById(R.id.root_layout);
		submitButton = (Button) view.findViewById(R.id.submit_button);
		vipButton = (Button) view.findViewById(R.id.submit_vip_button);

		// All three buttons share onClick, which searches the same input text.
		searchButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		vipButton.setOnClickListener(this);
	}

	public List<String> tags = new ArrayList<>();
	public List<String> selectedTags = new ArrayList<>();

	public final void updateLayout() {
		// Types 18 and 11 take identical steps. For other types the feature flag either does the
		// same or hides the web view, error and search areas and shows only the no-search layout.
		if (searchType == 18) {
			searchLayout.setVisibility(View.VISIBLE);
			loadSiteUrl();
			noSearchLayout.setVisibility(View.GONE);
		} else if (searchType == 11) {
			searchLayout.setVisibility(View.VISIBLE);
			loadSiteUrl();
			noSearchLayout.setVisibility(View.GONE);
		} else {
			VApp instance = VApp.instance;
			Context context = VApp.appContext;
			if (ApiClient.isFeatureEnabled("oppo_is_10.1_hide_search")) {
				searchLayout.setVisibility(View.VISIBLE);
				loadSiteUrl();
				noSearchLayout.setVisibility(View.GONE);
			} else {
				webView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				noSearchLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void loadSiteUrl() {
		// The error view is hidden before any load, so a stale error does not stay over a new
		// page.
		errorLayout.setVisibility(View.GONE);

		if (searchType == 11) {
			getActivity();
			new VipPrefs();
			// The "yunbos" preference holds a comma-separated list and only its first entry is
			// used. Example: "a,b" splits into ["a","b"], and the loop keeps url = "a".
			String parsingUrl = VipPrefs.prefs.getString("yunbos", "https://www..cn/vod/search.html?wd=");
			if (!TextUtils.isEmpty(parsingUrl)) {
				List<String> parsingUrls = Arrays.asList(parsingUrl.split(","));
				String url = "";
				if (parsingUrls != null && parsingUrls.size() > 0) {
					for (int i = 0; i < parsingUrls.size(); i++) {
						String ad = parsingUrls.get(i).toString();
						if (i == 0) {
							url = ad;
						}
					}
				}
				// If the first entry is empty, for example when the value starts with a comma, no
				// page is loaded.
				if (TextUtils.isEmpty(url)) {
					VApp instance = VApp.instance;
					Context context = VApp.appContext;
					ApiClient.isFeatureEnabled("is_change_goudai");
				} else {
					// The stored address ends with the query parameter, so the keyword follows it.
					webView.loadUrl(url + keyword);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so input made only of spaces becomes empty and search() shows the
		// hint instead.
		String search = searchInput.getText().toString().trim();
		// the editor action passes no view
		if (v == null) {
			search(search);
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.search_button) {
			search(search);

		} else if (viewId == R.id.submit_vip_button) {
			search(search);
		} else if (viewId == R.id.submit_button) {
			search(search);
		}
	}

	/**
	 * Without an active trial, every call opens the pay dialog whatever the keyword. With a trial,
	 * an empty keyword shows a hint and anything else is added to the search history and goes to
	 * the host as type 11: the drawer app's showMovFragment, or the Wi-Fi app's showMovie.
	 */
	public final void search(String search) {
		VipPrefs vipPrefs = new VipPrefs();
		if (vipPrefs.isTrialActive()) {
			if (TextUtils.isEmpty(search)) {
				Snackbar snackbar = Snackbar.make(tagCloud, "请输入关键词", Snackbar.LENGTH_LONG);
				snackbar.setAction("Action", null);
				snackbar.show();
			} else {
				// The keyword goes into history before navigation, so it appears in the dropdown
				// on later visits.
				historyManager.addEditKey(search);
				if (getActivity() instanceof com.talvito.best.view.MainActivity) {
					((com.talvito.best.view.MainActivity) getActivity()).showMovFragment(11, search, true);
				} else {
					((MainActivity) getActivity()).searchPending = true;
					((MainActivity) getActivity()).showMovie(11,
							search);
				}
			}
		} else {
			// The listener gets both this fragment and the dialog, so it can act on the dialog and
			// on the search that opened it.
			PayDialog dialog = PayDialog.createDialog(getActivity());
			dialog.show();
			dialog.setOnClickListener(new MovFragmentClickListener(this, dialog));
		}
	}

}
