/*
 * Search screen fragment. A text box with a history-backed autocomplete dropdown, a cloud of fixed
 * labels and three buttons all lead into searchKeyword. That method either records the key and
 * hands it to the hosting MainActivity, or shows a dialog when VipPrefs reports no active trial.
 * initView looks up the views and initData wires the listeners and fills the tag list, so initData
 * depends on initView having run first. check handles the back key with a two-second double-press
 * window before passing it to ApiClient.handleBack.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotra.ckmm.home.MainActivity;
import com.talvito.best.widget.TagCloudView;

import base.util.android.core.ApiClient;
import app.settings.EditKeyStore;
import app.settings.VipPrefs;
import app.common.Labels;
import app.listeners.SearchRateDialogListener;
import app.listeners.SearchCancelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchIndexFragment extends BaseFragment implements View.OnClickListener {
    public TagCloudView tagCloud;
    public Button hotButton, historyButton;
    /**
     * Source of the autocomplete entries, and where searchKeyword records each searched key.
     */
    public EditKeyStore historyStore = new EditKeyStore();
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 puts the first
     * press well past the 2000 ms window.
     */
    public long lastBackPressTime = 0;
    public AutoCompleteTextView searchInput;
    public ImageButton searchButton;
    public List<String> suggestions;
    /**
     * Label texts shown in the tag cloud; the position from a cloud click indexes into this list.
     */
    public List<String> tags = new ArrayList<String>();
    /**
     * Tags added or removed on each cloud click; this class only writes to it.
     */
    public List<String> selectedTags = new ArrayList<String>();

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        searchInput = (AutoCompleteTextView) root.findViewById(R.id.search_input);
        tagCloud = (TagCloudView) root.findViewById(R.id.tagCloudView);

        searchButton = (ImageButton) root.findViewById(R.id.search_button);
        ViewGroup layout = (ViewGroup) root.findViewById(R.id.layout_nearbyshops);

        hotButton =  (Button) root.findViewById(R.id.hotButton);
        historyButton =  (Button) root.findViewById(R.id.historyButton);

    }

    @Override
    public void initData() {
        // The same list backs the dropdown adapter; onItemClick reads the filtered dropdown.
        suggestions = historyStore.getEditKeys();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);

        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1,
                suggestions);
        searchInput.setAdapter(adapter);

        // Opens the suggestion list as soon as the box gains focus, without waiting for typed
        // text.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });

        // 选择自动补全项后直接搜索该关键词
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dropdown position indexes the suggestions left after filtering by the
                // typed text, so the entry is read from the dropdown.
                String key = (String) parent.getItemAtPosition(position);
                searchKeyword(key);
            }
        });

        searchButton.setOnClickListener(SearchIndexFragment.this);
        hotButton.setOnClickListener(SearchIndexFragment.this);
        historyButton.setOnClickListener(SearchIndexFragment.this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key-down all act like pressing the search button.
                // Returning false lets the editor run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode()) && (KeyEvent.ACTION_DOWN == event
                        .getAction()))) {
                    onClick(searchButton);
                }
                return false;
            }
        });

        // Filled only when empty, so a second initData call on the same fragment does not append
        // the labels twice.
        if (tags == null || tags.size() <= 0) {
            for (int i = 0; i < Labels.values.length; i++) {
                tags.add(Labels.values[i]);
            }
        }
        tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // The selected flag lives on the cloud view as a whole and flips on every click.
                // Its new value decides whether the clicked tag is added to or removed from
                // selectedTags, and the search runs with the clicked tag either way.
                tagCloud.setSelected(!tagCloud.isSelected());
                if (tagCloud.isSelected()) {
                    selectedTags.add(tags.get(position));
                } else {
                    selectedTags.remove(tags.get(position));
                }
                String key = tags.get(position);
                searchKeyword(key);
            }
        });
        tagCloud.setTags(tags);
        tagCloud.setRandomBg(tags);


        VipPrefs vipPrefs = new VipPrefs();
        // The history button is shown only while VipPrefs reports an active trial.
        if (vipPrefs.isTrialActive()) {
            historyButton.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean check() {
        // Worked case: a press at 10,000 ms with the last one at 0 differs by more than 2000, so
        // the hint shows and true is returned. A press at 11,500 ms differs by 1,500 and goes to
        // ApiClient.handleBack.
        long curTime = System.currentTimeMillis();
        if ((curTime - lastBackPressTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次将退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = curTime;
            return true;
        } else {
            return ApiClient.handleBack(this);
        }
    }

    @Override
    public void onClick(View view) {
        // All three buttons search the trimmed text of the input box; no button uses another
        // source for the key here.
        String key = searchInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.search_button:
                searchKeyword(key);
                break;
            case R.id.hotButton:
                searchKeyword(key);
                break;
            case R.id.historyButton:
                searchKeyword(key);
                break;
            default:
        }

    }

    /**
     * With an active trial, an empty key only shows a snackbar. Otherwise the key is added to the
     * search history and shown as type 11: in the drawer app through showMovFragment(11, key, true),
     * in the Wi-Fi app by flagging searchPending and calling showMovie(11, key).
     */
    public final void searchKeyword(String key) {

        VipPrefs vipPrefs = new VipPrefs();
        if (vipPrefs.isTrialActive()) {
            // The empty-key check applies only with an active trial; without one the dialog is
            // shown whatever the key.
            if (TextUtils.isEmpty(key)) {
                Snackbar.make(tagCloud, "请输入关键词", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return;
            }

            historyStore.addEditKey(key);
            // The MainActivity in this package is checked first. Any other host is cast to the
            // imported MainActivity, which throws ClassCastException if the host is neither type.
            if (getActivity() instanceof com.talvito.best.view.MainActivity) {
                ((com.talvito.best.view.MainActivity) getActivity()).showMovFragment(11, key, true);
            } else {
                ((MainActivity) getActivity()).searchPending = true;
                ((MainActivity) getActivity()).showMovie(11, key);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("福利礼包");
            builder.setMessage("        开通VIP会员不限制次数搜索或观赏更多精彩视频，记得好评哦！");
            // Both dialog buttons receive this fragment through their listener constructors.
            builder.setPositiveButton("五星好评", new SearchRateDialogListener(this));
            builder.setNegativeButton("开通会员", new SearchCancelListener(this));
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_index;
    }
}
