/*
 * Staged WiFi-optimisation screen: the start button runs five steps, each marked by an icon and a
 * progress bar and driven by a chain of delayed messages to handler. resetViews puts the screen in
 * its idle state and sets step to 1. onClick then shows progress bar 1, disables the button and
 * posts step 1. Each handled message reveals that step's icon, hides its progress bar and posts
 * the next step. After step 5 the handler stops the radar, shows a score from
 * AppUtils.randomScore(10, 39) as the percentage in the status text, and re-enables the button.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.widget.RadarView;

import app.common.AppUtils;

public class SignalStrengActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageButton backButton;
    public RippleButton startButton;
    public TextView statusText;
    public ImageView signalIcon1, signalIcon2, signalIcon3, signalIcon4, signalIcon5;
    public ProgressBar signalProgress1, signalProgress2, signalProgress3, signalProgress4, signalProgress5;
    public RadarView radarView;
    /**
     * Step the next run starts from; resetViews sets it to 1 and onClick sends it as the first
     * message's what.
     */
    public int step;
    public final static int INITIAL_STEP = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nextStep = msg.what;

            getSignalIcon(nextStep).setVisibility(View.VISIBLE);
            getSignalProgress(nextStep).setVisibility(View.GONE);
            // Timing for one run: the first message comes 2000 ms after the click, then one every
            // 3000 ms, so steps finish at 2, 5, 8, 11 and 14 seconds.
            ++nextStep;
            if (nextStep <= 5) {
                getSignalProgress(nextStep).setVisibility(View.VISIBLE);
                final Message msgNew = new Message();
                msgNew.what = nextStep;
                handler.sendMessageDelayed(msgNew, 3000);
            }

            // Only the step-5 message makes nextStep 6, so this block runs once per run.
            if (5 + 1 == nextStep) {
                radarView.stop();
                startButton.setText("开始WiFi信号优化");
                // Re-enabling here is what allows a new run. The button stays disabled from the
                // click until this point, so only one message chain runs at a time.
                startButton.setEnabled(true);
                int score = AppUtils.randomScore(10, 39);
                radarView.showScore(score);
                statusText.setText("优化完成，信号优化了" + score + "%");
                startButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A step outside 1 to 5 falls back to the first icon; the handler only passes 1 to 5.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_opt);


        /*
          init view
         */
        statusText = (TextView) findViewById(R.id.statusText);
        startButton = findViewById(R.id.startButton);
        ViewGroup footerlayout = findViewById(R.id.footerlayout);
        backButton = (ImageButton) findViewById(R.id.backButton);
        signalIcon1 = (ImageView) findViewById(R.id.signalIcon1);
        signalIcon2 = (ImageView) findViewById(R.id.signalIcon2);
        signalIcon3 = (ImageView) findViewById(R.id.signalIcon3);
        signalIcon4 = (ImageView) findViewById(R.id.signalIcon4);
        signalIcon5 = (ImageView) findViewById(R.id.signalIcon5);
        signalProgress1 = (ProgressBar) findViewById(R.id.signalProgress1);
        signalProgress2 = (ProgressBar) findViewById(R.id.signalProgress2);
        signalProgress3 = (ProgressBar) findViewById(R.id.signalProgress3);
        signalProgress4 = (ProgressBar) findViewById(R.id.signalProgress4);
        signalProgress5 = (ProgressBar) findViewById(R.id.signalProgress5);
        radarView = (RadarView) findViewById(R.id.radarView);

        /*
          事件监听
         */
        startButton.setOnClickListener(SignalStrengActivity.this);
        backButton.setOnClickListener(SignalStrengActivity.this);

        // Leaves the screen idle; nothing runs until the start button is pressed.
        resetViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                SignalStrengActivity.this.onBackPressed();
                break;
            case R.id.startButton:
                // Hides every icon and progress bar and sets step back to 1, so a rerun starts
                // from a clean screen.
                resetViews();
                startButton.setText("优化中...");
                startButton.setEnabled(false);
                signalProgress1.setVisibility(View.VISIBLE);
                statusText.setText("WiFi信号优化中...");
                final Message message = new Message();
                message.what = step;
                handler.sendMessageDelayed(message, 2000);
                radarView.start();
                break;
        }

    }

    /**
     * Both loops cover 1 to 5, so all ten step views are hidden, including progress bar 1, which
     * onClick shows again.
     */
    public final void resetViews() {
        startButton.setVisibility(View.VISIBLE);
        startButton.setText("开始WiFi优化");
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
    public void onDestroy() {
        super.onDestroy();
        // Removes all pending step messages so none reaches views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
