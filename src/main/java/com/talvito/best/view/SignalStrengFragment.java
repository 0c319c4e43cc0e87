/*
 * Fragment form of the staged WiFi signal screen, built on the activity_wifi_opt layout. initView
 * looks up the step icons, progress bars, radar and buttons, and initData puts them in the idle
 * state, so initView has to run first. Pressing start disables the button, shows progress bar 1
 * and posts step 1 to handler. Each handled message reveals that step's icon, hides its progress
 * bar and posts the next step. After step 5 the radar stops and a score from
 * AppUtils.randomScore(10, 39) is shown in the radar and the status text. The back button is
 * handed to ApiClient.handleBack.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.util.android.core.ApiClient;

import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.widget.RadarView;

import app.common.AppUtils;

public class SignalStrengFragment extends BaseFragment implements View.OnClickListener {
    public ImageButton backButton;
    public RippleButton startButton;
    public TextView statusText;
    public ImageView signalIcon1, signalIcon2, signalIcon3, signalIcon4, signalIcon5;
    public ProgressBar signalProgress1, signalProgress2, signalProgress3, signalProgress4, signalProgress5;
    public RadarView radarView;
    /**
     * Set to 1 by resetViews and sent as the first message's what.
     */
    public int step;
    public final static int INITIAL_STEP = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nextStep =  msg.what;
            getSignalIcon(nextStep).setVisibility(View.VISIBLE);
            getSignalProgress(nextStep).setVisibility(View.GONE);
            // Timing: 2000 ms to step 1, then 3000 ms per step, so steps 1 to 5 finish at 2, 5, 8,
            // 11 and 14 seconds after the click.
            ++nextStep;
            if (nextStep <= 5) {
                getSignalProgress(nextStep).setVisibility(View.VISIBLE);
                final Message msgNew = new Message();
                msgNew.what = nextStep;
                handler.sendMessageDelayed(msgNew, 3000);
            }
            // Only the step-5 message gives nextStep 6, so the run ends here once and posts
            // nothing more.
            if (5+1 == nextStep) {
                radarView.stop();
                startButton.setText("开始WiFi信号优化");
                // The button is disabled from the click until here, which keeps two message chains
                // from running at once.
                startButton.setEnabled(true);
                int score = AppUtils.randomScore(10, 39);
                radarView.showScore(score);
                statusText.setText("信号检测优化完成" + score);
                startButton.setVisibility(View.VISIBLE);
            }
        }
    };
    @Override
    public void initView(View root, Bundle savedInstanceState) {
        /*
          init view
         */
        statusText = (TextView) root.findViewById(R.id.statusText);
        startButton = (RippleButton) root.findViewById(R.id.startButton);
        ViewGroup footerlayout = (ViewGroup) root.findViewById(R.id.footerlayout);
        backButton = (ImageButton) root.findViewById(R.id.backButton);
        signalIcon1 = (ImageView) root.findViewById(R.id.signalIcon1);
        signalIcon2 = (ImageView) root.findViewById(R.id.signalIcon2);
        signalIcon3 = (ImageView) root.findViewById(R.id.signalIcon3);
        signalIcon4 = (ImageView) root.findViewById(R.id.signalIcon4);
        signalIcon5 = (ImageView) root.findViewById(R.id.signalIcon5);
        signalProgress1 = (ProgressBar) root.findViewById(R.id.signalProgress1);
        signalProgress2 = (ProgressBar) root.findViewById(R.id.signalProgress2);
        signalProgress3 = (ProgressBar) root.findViewById(R.id.signalProgress3);
        signalProgress4 = (ProgressBar) root.findViewById(R.id.signalProgress4);
        signalProgress5= (ProgressBar) root.findViewById(R.id.signalProgress5);
        radarView = (RadarView) root.findViewById(R.id.radarView);

        /*
          事件监听
         */
        startButton.setOnClickListener(SignalStrengFragment.this);
        backButton.setOnClickListener(SignalStrengFragment.this);
    }

    @Override
    public void initData() {
        // Puts the views in their idle state; it needs the references set in initView.
        resetViews();
    }


    /**
     * A step outside 1 to 5 gives the first icon; the handler only passes 1 to 5.
     */
    public final ImageView getSignalIcon(final int step) {
        ImageView resultImageView;
        switch (step) {
            case 1:
                resultImageView = signalIcon1;
                break;
            case 2:
                resultImageView = signalIcon2;
                break;
            case 3:
                resultImageView = signalIcon3;
                break;
            case 4:
                resultImageView = signalIcon4;
                break;
            case 5:
                resultImageView = signalIcon5;
                break;
            default:
                resultImageView = signalIcon1;
                break;
        }
        return resultImageView;
    }

    /**
     * Same step-to-view mapping as getSignalIcon, for the progress bars.
     */
    public final ProgressBar getSignalProgress(final int step) {
        ProgressBar resultProgressBar;
        switch (step) {
            case 1:
                resultProgressBar = signalProgress1;
                break;
            case 2:
                resultProgressBar = signalProgress2;
                break;
            case 3:
                resultProgressBar = signalProgress3;
                break;
            case 4:
                resultProgressBar = signalProgress4;
                break;
            case 5:
                resultProgressBar = signalProgress5;
                break;
            default:
                resultProgressBar = signalProgress1;
                break;
        }
        return resultProgressBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                ApiClient.handleBack(SignalStrengFragment.this);
                break;
            case R.id.startButton:
                // Hides all step views and sets step to 1 before the new run starts.
                resetViews();
                startButton.setText("信号检测中...");
                startButton.setEnabled(false);
                signalProgress1.setVisibility(View.VISIBLE);
                statusText.setText("WiFi信号检测优化中...");
                final Message message = new Message();
                message.what = step;
                handler.sendMessageDelayed(message, 2000);
                radarView.start();
                break;
        }
    }
    /**
     * Hides all five icons and all five progress bars; onClick then shows progress bar 1 for the
     * first step.
     */
    public final void resetViews() {
        startButton.setVisibility(View.VISIBLE);
        startButton.setText("开始WiFi信号检测优化");
        statusText.setText("");
        step = INITIAL_STEP + 1;
        for (int i = 1; i <= 5; i++) {
            getSignalIcon(i).setVisibility(View.GONE);
        }
        for (int i = 1; i <= 5; i++) {
            getSignalProgress(i).setVisibility(View.GONE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_opt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending step messages so the chain stops with the fragment and does not touch its
        // views afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
