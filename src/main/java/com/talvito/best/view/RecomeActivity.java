/*
 * Full-screen splash screen that either counts down for VIP users or loads a splash ad for
 * everyone else. onCreate binds the views and creates the ad loader, then calls
 * requestPermissionsIfNeeded. That call reaches showSplashAd directly because no permission is
 * queued, and onRequestPermissionsResult also leads to showSplashAd whatever the results. The back
 * and home keys are consumed and onBackPressed does nothing. The screen therefore closes through
 * finishActivity or finish: from the participate view, from onRestart when restartPending is set,
 * or from onResume when the isResumed flag is still set.
 */
package com.talvito.best.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.util.api.ApiClient;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.talvito.best.R;

import app.settings.VipPrefs;
import app.common.AppUtils;
import app.common.DateUtils;
import app.listeners.RecomeCountdownTask;
import app.listeners.RecomeSplashLoadListener;

import java.util.ArrayList;
import java.util.List;

public class RecomeActivity extends Activity {
    /**
     * onRestart closes the screen only while this is true.
     */
    public boolean restartPending = false;
    public ViewGroup adContainer;
    public VipPrefs appConfig = new VipPrefs();
    public TextView countdownText;
    public TextView welcomeText;
    /**
     * Seconds shown when the VIP countdown starts.
     */
    public int countdownSec = 3;

    public TTAdNative adNative;//穿山甲广告对象

    public RecomeActivity() {
        // Message 111 stores nonempty ad codes and 18 only goes on to the permission step. Message
        // 19 stores the expiry date and sets VIP when now is before that date; an empty date sets
        // VIP off.
        new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 111:
                        String strAdCodes = msg.obj.toString();
                        if (!TextUtils.isEmpty(strAdCodes)) {
                            appConfig.setAdBlock(strAdCodes);
                        }
                        requestPermissionsIfNeeded();
                        break;
                    case 18:
                        requestPermissionsIfNeeded();//调用申请应用权限
                        break;
                    case 19:
                        String strDate = msg.obj.toString();
                        if (!TextUtils.isEmpty(strDate)) {
                            appConfig.setExpireDate(strDate);
                            boolean isVip = DateUtils.isBefore(DateUtils.now(), strDate);
                            if (isVip) {
                                appConfig.setVip(true);
                            } else {
                                appConfig.setVip(false);
                            }
                        } else {
                            appConfig.setVip(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        //不允许手动退出界面，使用静默
    }

    public final void requestPermissionsIfNeeded() {
        // The list starts empty and nothing is added, so the size check goes straight to
        // showSplashAd.
        List<String> mRequestPermissions = new ArrayList<>();
        if (mRequestPermissions.size() == 0) {
            showSplashAd();
        } else {
            String[] permissions = new String[mRequestPermissions.size()];
            mRequestPermissions.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    public final void showSplashAd() {

        // VIP state is read from a new VipPrefs here, not from the appConfig field.
        VipPrefs appConfig = new VipPrefs();
        boolean isVip = appConfig.isVip();
        if (isVip) {//vip用户显示倒计时
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(countdownSec + "");
            final Handler handler = new Handler();
            // The countdown task receives this activity and the handler, and is first posted one
            // second after countdownSec is shown.
            Runnable runnable = new RecomeCountdownTask(this, handler);
            handler.postDelayed(runnable, 1000);//1s后运行
        } else {
            String codeId = "YOUR_SPLASH_CODE_ID";
            // A second code id is used while DateUtils.isOffHours() returns true.
            if (DateUtils.isOffHours()) codeId = "YOUR_ALT_SPLASH_CODE_ID";

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            //要初始化adNative对象
            adNative.loadSplashAd(adSlot, new RecomeSplashLoadListener(this), 4000);
        }
    }

    /**
     * Cleared in onPause and set at the end of each onResume.
     */
    public boolean isResumed = false;

    @Override
    public void onRestart() {
        super.onRestart();
        if (restartPending) {
            // The restartPending test here is always true, so a pending restart always calls
            // finishActivity.
            if (hasWindowFocus() || restartPending) {
                finishActivity();
            } else {
                restartPending = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause clears the flag, so finish runs only when onResume is reached again without an
        // onPause in between.
        if (isResumed) {
            if (isResumed) {
                finish();
            } else {
                isResumed = true;
            }
        }

        isResumed = true;
    }

    public final void finishActivity() {
        // Skips finish when the activity is already finishing, so repeated close requests are
        // harmless.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和HOME键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so the system's default handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏显示界面
        setContentView(R.layout.activity_recome);
        countdownText = findViewById(R.id.countdown);
        ImageView logoView = findViewById(R.id.iv_push_logo);
        adContainer = findViewById(R.id.splash_container);
        welcomeText = findViewById(R.id.tv_welcome);
        welcomeText.setText("欢迎回来");

        AppUtils.initStatusBar(this);
        final SharedPreferences prefs = getSharedPreferences("com.xfpay.phone", Context.MODE_PRIVATE);
        prefs.getInt("count", 0);
        ApiClient.checkPermission("isVerPermission", this);
        // adNative must exist before requestPermissionsIfNeeded, because showSplashAd calls
        // loadSplashAd on it for non-VIP users.
        adNative = AppUtils.getAdManager(this).createAdNative(this);
        requestPermissionsIfNeeded();//调用申请应用权限


        findViewById(R.id.iv_participate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are ignored: the splash step runs whether or not permissions were
        // given.
        showSplashAd();
    }
}
