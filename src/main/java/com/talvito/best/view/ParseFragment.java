/*
 * Lets the user enter a link, runs a one-second refresh indicator as the parse, and then offers to
 * hand the link to an external player app. initView takes the link from the fragment arguments,
 * while initData wires the listeners, loads the "config" preferences and fills in a sample link.
 * onClick dispatches the parse, sample and open actions. After the first parse, each further parse
 * is gated on the has_score preference and VipPrefs' trial state, and a rating/VIP dialog is shown
 * instead when both are false. Opening copies the link to the clipboard and launches one of two
 * player packages, or a store page when neither is installed.
 */
package com.talvito.best.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvito.best.R;

import app.settings.VipPrefs;
import app.common.AppUtils;
import app.listeners.ParseScoreDialogListener;
import app.listeners.ParseCancelListener;

import java.util.ArrayList;

public class ParseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host is a BasicActivity; the toasts in showOpenPlayerDialog
     * use it as their context.
     */
    public BasicActivity hostActivity;
    /**
     * Holds the argument link at first, then the trimmed input from the last parse click;
     * showOpenPlayerDialog copies this value.
     */
    public String magnetUrl;
    public ImageButton parseButton;
    public ImageButton openPlayerButton;
    public LinearLayout resultLayout;
    public RelativeLayout openPlayerLayout;
    public SwipeRefreshLayout refreshLayout;

    public EditText urlInput;
    public ImageView sampleButton;
    /**
     * Read once from the "has_score" preference in initData; nothing in this class writes it.
     */
    public boolean hasScore;
    /**
     * Starts at 1 and grows by one for each parse that runs, so only the very first parse skips
     * the rating/VIP check.
     */
    public int parseCount = 1;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Context appContext;
    /**
     * Root view that the "empty input" Snackbar attaches to.
     */
    public ViewGroup snackbarAnchor;

    /** The first argument is the link to parse; the second is not read. */
    public static ParseFragment newInstance(String strMagnet, String title) {
        ParseFragment fragment = new ParseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strMagnet", strMagnet);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ParseFragment() {
        new ArrayList<String>();
    }

    @Override
    public void initView(View view, Bundle savedInstance) {

        urlInput = view.findViewById(R.id.edt_link);
        refreshLayout = view.findViewById(R.id.swipe);
        parseButton = view.findViewById(R.id.parse_button);
        sampleButton = view.findViewById(R.id.sample_button);
        openPlayerButton = view.findViewById((R.id.xunlei_open_button));
        resultLayout = view.findViewById((R.id.ll_result));
        openPlayerLayout = view.findViewById(R.id.rl_open_xunlei);

        TextView ctcc1 = view.findViewById(R.id.ctcc_text1);
        TextView ctcc2 = view.findViewById(R.id.ctcc_text2);
        snackbarAnchor = view.findViewById(R.id.parse_root);
        RelativeLayout parseHeader = view.findViewById(R.id.rl_parse_header);

        // strMagnet is optional. Without it, or when it is empty, initData fills in the sample link.
        if (getArguments() != null) {
            magnetUrl = getArguments().getString("strMagnet");
            urlInput.setText(magnetUrl);
        }

    }

    @Override
    public void initData() {
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.cyan, R.color.orangered,
                R.color.violet);
        resultLayout.setVisibility(View.GONE);
        openPlayerLayout.setVisibility(View.GONE);
        //拿出Theme中的相关属性值，backgroundRes指向背景的id
        TypedArray array = getContext().obtainStyledAttributes(new int[]{R.attr.toolbarBackground/*图片id*/});
        // The fallback 0 is returned when the theme lacks the attribute, and
        // setBackgroundResource(0) then clears the button background.
        int backgroundRes = array.getResourceId(0, 0);//取得背景对应的id
        parseButton.setBackgroundResource(backgroundRes);
        // recycle must come after the last read, since the TypedArray cannot be used once
        // recycled.
        array.recycle();

        parseButton.setOnClickListener(this);
        openPlayerLayout.setOnClickListener(this);
        sampleButton.setOnClickListener(this);
        openPlayerButton.setOnClickListener(this);
        // Cached for the parse dialog, which is built from this context.
        appContext = getActivity();
        preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        hasScore = preferences.getBoolean("has_score", false);
        if (TextUtils.isEmpty(magnetUrl)) {
            urlInput.setText("http://xgplayer.com/BigBuckBunny_640x360.m4v");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parse;
    }

    /**
     * Light-themed confirm dialog; only its positive button does anything.
     */
    public final void showOpenPlayerDialog() {
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("")
                .setMessage("点击确定即将用迅雷影音打开播放")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link goes to the clipboard first, so the player app that opens next
                        // can read it from there.
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                        ClipData data = ClipData.newPlainText("magnetUrl", magnetUrl);
                        clipboard.setPrimaryClip(data);
                        Toast.makeText(hostActivity, "磁力链已复制到剪贴板", Toast.LENGTH_SHORT).show();

                        //获取PackageManager用来启动应用
                        PackageManager packageManager = getActivity().getPackageManager();
                        // Tries two player packages in order and launches whichever is installed
                        // first.
                        boolean hasInstalled = AppUtils.isAppInstalled(getActivity(), "com.xunlei.downloadprovider");

                        if (hasInstalled) {
                            Intent intent = packageManager
                                    .getLaunchIntentForPackage("com.xunlei.downloadprovider");
                            startActivity(intent);
                        } else if (AppUtils.isAppInstalled(getActivity(), "com.xunlei.cloud")) {
                            Intent intent = packageManager
                                    .getLaunchIntentForPackage("com.xunlei.cloud");
                            startActivity(intent);
                        } else {
                            Toast.makeText(hostActivity, "请先安装迅雷影音", Toast.LENGTH_SHORT).show();
                            Intent storeIntent = new Intent();
                            storeIntent.setAction("android.intent.action.VIEW");
                            Uri storeUri = Uri.parse("http://app.mi.com/details?id=com.xunlei.cloud");
                            storeIntent.setData(storeUri);
                            startActivity(storeIntent);

                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((MainActivity) getActivity()).updateMenuVisibility();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BasicActivity) {
            hostActivity = (BasicActivity) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parse_button:
                // The trimmed text is stored in magnetUrl, so the open-with-player dialog later
                // copies this value and not the argument.
                magnetUrl = urlInput.getText().toString().trim();
                if (magnetUrl.equals("")) {
                    Snackbar.make(snackbarAnchor, "请输入磁力链接", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    // Example: the first parse runs with parseCount 1 and raises it to 2. The next
                    // click then opens the rating/VIP dialog unless has_score was true when the
                    // fragment started or a trial is active.
                    if (parseCount >= 2 && !hasScore && !new VipPrefs().isTrialActive()) {
                        //弹出对话框
                        AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
                        dialog.setTitle("评价");
                        dialog.setMessage("        开通VIP专享不限制次数解析链接和观赏更多精彩视频，记得好评哦");
                        dialog.setPositiveButton("好评", new ParseScoreDialogListener(this));
                        dialog.setNegativeButton("VIP专享", new ParseCancelListener(this));
                        dialog.show();

                    } else {
                        // Counting happens only on this path, so clicks that open the dialog do
                        // not raise parseCount.
                        parseCount++;
                        resultLayout.setVisibility(View.GONE);
                        AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                        // The guard avoids restarting the indicator when it is already refreshing.
                        // A second later the parse ends: the indicator stops and the result rows
                        // with the open-with-player entry are shown.
                        if (!refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(true);
                        }
                        // The runnable runs on the UI thread one second later, so it may touch the
                        // views directly.
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                                resultLayout.setVisibility(View.VISIBLE);
                                openPlayerLayout.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }
                }
                break;
            case R.id.sample_button:
                // Puts the same sample link that initData uses into the input.
                urlInput.setText("http://xgplayer.com/BigBuckBunny_640x360.m4v");
                break;
            // The result row and its button both open the same confirm dialog.
            case R.id.rl_open_xunlei:
                showOpenPlayerDialog();
                break;
            case R.id.xunlei_open_button:
                showOpenPlayerDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
