/*
 * Builds the settings screen and handles every tap on it. initView looks up the rows, hides
 * several of them and routes their clicks to onClick; initData then sets the header images and
 * hides the VIP row and bottom bar. initData uses fields that initView assigns, so it has to run
 * after it. onClick switches on the tapped view's id to open dialogs, web pages, share and store
 * intents, a payment or a full-screen video ad. payHandler receives the payment result, writes the
 * VIP flags through VipPrefs and updates the donation views.
 */
package com.zenrotra.ckmm.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import remote.http.api.client.ApiClient;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;
import com.zenrotra.ckmm.ui.WifiActivity;
import com.talvito.best.view.AboutActivity;
import com.talvito.best.view.BaseFragment;
import com.talvito.best.view.GeTuiActivity;
import com.talvito.best.view.SpeedTestActivity;
import com.talvito.best.view.VipActivity;
import com.talvito.best.view.WebActivity;
import com.talvito.best.widget.ItemView;

import app.codec.AlipayHelper;
import app.common.AppUtils;
import app.common.ToastUtils;
import app.settings.VipPrefs;
import app.ui.listener.CacheClearTask;
import app.ui.listener.ClipboardCopyListener;
import app.ui.listener.DismissListener;
import app.ui.listener.SortDownListener;
import app.ui.listener.SortModeListener;
import app.ui.listener.SortUpListener;

import java.util.Map;

public class SetFragment extends BaseFragment implements View.OnClickListener {
    public static final int defaultSort = 0;
    public SharedPreferences prefs;
    public ImageView topImage, heartImage;
    public Button donateButton;
    public TextView donateText;
    /**
     * Index that the sort dialog's single-choice list shows as checked; it starts at 0 because
     * nothing in this class assigns it.
     */
    public int sortChoice;
    public ItemView pushItem, sortItem, feedbackItem, shareItem;
    public ItemView accessibilityItem;
    public ItemView manualItem, videoAdItem;
    public ItemView vipItem,wifiItem,speedTestItem;
    public LinearLayout bottomLayout;
    public String donateTitle = "赞助我们";
    /**
     * Set to a fixed amount each time the donate button is tapped, just before it is passed to the
     * payment call.
     */
    public double donatePrice;
    public Context context;
    public int selectedSortMode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initData() {

        // The drawables are looked up by raw resource id. This reads fields set in initView, so it
        // would throw a NullPointerException if it ran before initView.
        topImage.setImageDrawable(getResources().getDrawable(2131624147));
        heartImage.setImageDrawable(getResources().getDrawable(2131624010));
        vipItem.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Cached host activity; getActivity() returns null when the fragment is detached, and so
        // would this field.
        context = getActivity();
        donateButton = view.findViewById(R.id.btn_docker);
        donateText =  view.findViewById(R.id.tv_docker);
        topImage =  view.findViewById(R.id.iv_docker);
        heartImage =  view.findViewById(R.id.iv_dockerh);
        vipItem = view.findViewById(R.id.item_vip);
        videoAdItem = view.findViewById(R.id.item_video_ad);
        sortItem = view.findViewById(R.id.item_sort_mode);
        bottomLayout= view.findViewById(R.id.ll_bottom);
        wifiItem = view.findViewById(R.id.item_wifi_view);
        feedbackItem = view.findViewById(R.id.item_feedback);
        pushItem = view.findViewById(R.id.item_push_set);
        shareItem = view.findViewById(R.id.item_share);
        speedTestItem = view.findViewById(R.id.item_speed_test);
        // These rows are hidden but still get this fragment as their click listener below, so
        // showing them again is enough to make them work.
        wifiItem.setVisibility(View.GONE);
        speedTestItem.setVisibility(View.GONE);
        accessibilityItem = view.findViewById(R.id.item_accessibility);
        manualItem = view.findViewById(R.id.item_manual);
        accessibilityItem.setOnClickListener(this);
        manualItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        accessibilityItem.setVisibility(View.GONE);
        manualItem.setVisibility(View.GONE);

        sortItem.setVisibility(View.GONE);
        sortItem.setOnClickListener(this);
        donateButton.setOnClickListener(this);
        topImage.setOnClickListener(this);
        heartImage.setOnClickListener(this);
        donateText.setOnClickListener(this);
        vipItem.setOnClickListener(this);
        pushItem.setOnClickListener(this);
        speedTestItem.setOnClickListener(this);
        wifiItem.setOnClickListener(this);
        videoAdItem.setOnClickListener(this);
        pushItem.setVisibility(View.GONE);

        // These rows are not kept in fields; each is looked up once here just to attach this
        // fragment as its click listener.
        view.findViewById(R.id.item_cache_clean).setOnClickListener(this);//缓存清理
        view.findViewById(R.id.item_version_check).setOnClickListener(this);//版本
        view.findViewById(R.id.item_user_argr).setOnClickListener(this);//用户协议
        view.findViewById(R.id.item_wifi_view).setOnClickListener(this);//wifi密码
        view.findViewById(R.id.item_private).setOnClickListener(this);//隐私政策
        view.findViewById(R.id.item_about_us).setOnClickListener(this);//关于我们
        view.findViewById(R.id.item_score).setOnClickListener(this);//评分
        ViewGroup themeLayout = view.findViewById(R.id.ll_theme);
        // Private preferences file "config"; the "SortUp" flag is read with true as the default
        // when the key is absent.
        prefs = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean sortMode = prefs.getBoolean("SortUp", true);
        VApp app = VApp.instance;
        Context appContext = VApp.appContext;

        // The video ad row is visible only while the remote switch "is_show_fullvideo" is on, and
        // is hidden otherwise.
        if (ApiClient.isSwitchOn("is_show_fullvideo")){
            videoAdItem.setVisibility(View.VISIBLE);
        }else videoAdItem.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class, so the result of the VipActivity request (code 1) gets no
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onClick(View view) {
        // The ids of topImage, heartImage and donateText have no case here, so taps on them reach
        // default and do nothing, even though they share this listener.
        switch (view.getId()) {
            case R.id.btn_docker:

                // payHandler is passed along so that the payment result comes back as a Message to
                // handleMessage below.
                donatePrice = 9.99;
                AlipayHelper aliPay = new AlipayHelper(getActivity());
                aliPay.pay(getActivity(), donatePrice, payHandler);
                break;
            case R.id.item_vip:
                startActivityForResult(new Intent(getActivity(), VipActivity.class), 1);
                break;

            case R.id.item_cache_clean:
                // The task gets this fragment as its constructor argument.
                CacheClearTask cacheClearTask = new CacheClearTask(this);
                cacheClearTask.execute();
                break;
            case R.id.item_sort_mode:
                // Light dialog whose single-choice list is checked at sortChoice; the ascending
                // and descending buttons each get their own listener object built with this
                // fragment.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                dialog.setTitle("排序模式");
                dialog.setCancelable(true);
                dialog.setSingleChoiceItems(R.array.sortType, sortChoice, new SortModeListener(this));
                dialog.setPositiveButton("升序", new SortUpListener(this));
                dialog.setNegativeButton("降序", new SortDownListener(this));
                dialog.create();
                dialog.create().show();
                break;
            case R.id.item_user_argr:
                // WebActivity receives the page title and the address in the "title" and "url"
                // extras; the agreement, privacy and tutorial rows below use the same pair of
                // keys.
                Intent agreementIntent = new Intent(getActivity(), WebActivity.class);
                agreementIntent.putExtra("title", "服务协议");
                agreementIntent.putExtra("url", "http://policy.example/yszc/duty.html");
                startActivity(agreementIntent);
                break;
            case R.id.item_private:
                Intent privacyIntent = new Intent(getActivity(), WebActivity.class);
                privacyIntent.putExtra("title", "隐私政策");
                privacyIntent.putExtra("url", "http://policy.example/yszc/yszc_hw.html");
                startActivity(privacyIntent);
                break;
            case R.id.item_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.item_wifi_view:
                startActivity(new Intent(getActivity(), WifiActivity.class));
                break;
            case R.id.item_version_check:
                //显示版本号
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                // If the package lookup throws, version stays empty, so the dialog shows an empty
                // title but still shows the same fixed message.
                String version = "";
                try {
                    PackageManager packageManager = getActivity().getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(
                            getActivity().getPackageName(), 0);
                    version = "版本: V" + packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.setTitle(version).setMessage("当前为最新版本.").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {//为builder创建按钮监听事件，确定
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();//设置完所有按回调后，记得调用show()方法显示出来

                break;
            case R.id.item_feedback:
                // Built on the base class's activity field instead of getActivity().
                AlertDialog.Builder feedbackDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);//创建一个dialog对象
                feedbackDialog.setTitle("发送邮件");
                feedbackDialog.setCancelable(false);//设置点击返回键，对屏幕其他任何位置都起不了作用 ，只有下方按钮才有效
                feedbackDialog.setMessage("感谢您的支持，有建议和反馈的请邮件联系我们，邮件地址："
                        + "support@mail.example");
                feedbackDialog.setPositiveButton("一键复制", new ClipboardCopyListener(this));//右下的按钮信息
                feedbackDialog.setNegativeButton("取消", new DismissListener(this));//左下的按钮信息
                feedbackDialog.show();//显示对话框
                break;
            case R.id.item_accessibility:
                Intent accessibilityIntent = new Intent(getActivity(), WebActivity.class);
                accessibilityIntent.putExtra("title", "开启无障碍教程");
                accessibilityIntent.putExtra("url", "file:///android_asset/accessibility.html");
                startActivity(accessibilityIntent);
                break;
            case R.id.item_score:
                Uri uri = Uri.parse("market://details?id="
                        + getActivity().getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
                break;
            case R.id.item_share:
                // Fixed plain-text message sent with ACTION_SEND straight to startActivity,
                // without a chooser.
                String shareContent ="[WiFi查看密码]" + "来自@vivo应用商店:" +
                "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=3490902&resource=301&source=7";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

                break;
            case R.id.item_manual:
                Intent manualIntent = new Intent(getActivity(), WebActivity.class);
                manualIntent.putExtra("title", "手动模式教程");
                manualIntent.putExtra("url", "file:///android_asset/self.html");
                startActivity(manualIntent);
                break;
            case R.id.item_push_set:
                startActivity(new Intent(getActivity(), GeTuiActivity.class));
                break;
            case R.id.item_speed_test:
                startActivity(new Intent(getActivity(), SpeedTestActivity.class));
                break;
            case R.id.item_video_ad:
                // The ad loader is created only the first time it is found null, and is reused
                // after that.
                if (null == adNative) {
                    initAdNative();
                }
                // No ad is attempted while isTrialActive() returns true. After the load call, the
                // ad is shown only if fullScreenAd is non-null and adDisplayed is set at that
                // moment; otherwise a toast asks the user to load the ad first.
                if (!new VipPrefs().isTrialActive()) {
                    loadFullScreenAd("YOUR_FULLVIDEO_AD_ID");
                    if (fullScreenAd != null && adDisplayed) {
                        fullScreenAd.showFullScreenVideoAd(getActivity(),
                                TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        // Clearing the reference after showing means each ad object is shown at
                        // most once, and the next tap starts a fresh load.
                        fullScreenAd = null;
                    } else {
                        AppUtils.showToast(activity, "请先加载广告", 0);
                    }

                }
                break;
            default:
                break;
        }

    }



    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. handleMessage touches views, so that thread must be the UI thread.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 1 are handled; obj is cast to a map of strings without
            // checking its type.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultInfo = null;
                String resultStatus = null;
                String memo = null;
                if (result != null) {
                    // 遍历所有Key
                    for (String key : result.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {// 获取交易状态码
                            resultStatus = result.get(key);
                        } else if (TextUtils.equals(key, "result")) {// 获取交易信息
                            resultInfo = result.get(key);
                        } else if (TextUtils.equals(key, "memo")) {// 获取备注信息
                            memo = result.get(key);
                        }
                    }
                }
                // getData() returns an empty Bundle when none was attached, so "price" is then
                // null, and that null is passed on to reportPayment.
                Bundle data = msg.getData();
                String requestCode = data.getString("price");
                // Only the status "9000" counts as success; a null status or any other value takes
                // the failure toast, because TextUtils.equals(null, "9000") is false.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast("支付宝支付成功!");
                    //支付宝支付成功以后改VIP标志
                    new VipPrefs().setVip(true);
                    new VipPrefs().setExpireDate(AppUtils.getDateAfter(1));
                    String payOrderId=ApiClient.getOrderId(getActivity());
                    getActivity();
                    // The payment is reported with code 401, the price string, the order id and a
                    // fixed amount, and payHandler is passed again as the callback.
                    ApiClient.reportPayment(401,requestCode,payOrderId,9.9, payHandler);

                    new VipPrefs();
                    VipPrefs.prefs.getString("expiredate", "");
                    // The donation area is redrawn according to isTrialActive(), which is checked
                    // after the VIP flag and expiry date have just been written.
                    if (new VipPrefs().isTrialActive()) {
                        donateButton.setText("感谢支持,好用还可以赞赏哦");
                        heartImage.setImageDrawable(getResources().getDrawable(2131624138));
                        donateText.setText("欢迎尊敬的爱心赞赏用户 ");
                        Drawable drawableRight = getResources().getDrawable(2131624138);
                        // setCompoundDrawables draws nothing unless bounds are set, so the bounds
                        // are sized to the drawable's minimum width and height; the first argument
                        // places the drawable on the left of the text.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        donateText.setCompoundDrawables(drawableRight, null, null, null);
                    } else {
                        // In this branch the donate button is made visible again and different
                        // heart and side icons are set.
                        donateButton.setVisibility(View.VISIBLE);
                        heartImage.setImageDrawable(getResources().getDrawable(2131623958));
                        Drawable drawableRight = getResources().getDrawable(2131624047);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        donateText.setCompoundDrawables(drawableRight, null, null, null);
                    }
                } else {
                    ToastUtils.showToast("支付宝支付异常!");

                }
            }
        }
    };




}
