/*
 * Runs a staged network-check screen: startTest hides every step icon, starts the radar animation
 * and posts the first message, and the handler then completes one step per message. Each message
 * reveals that step's icon, hides its progress bar and schedules the next step. getStepIcon and
 * getStepProgress map a step number to a view field set in onCreate, so onCreate must run before
 * either is used. After step 5 the handler stops the radar, shows a score from
 * AppUtils.randomScore(70, 92) with a fixed rating text, and brings back the start button so the
 * sequence can be rerun.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.widget.RadarView;

import app.common.AppUtils;

public class SafeTestActivity extends VActivity implements View.OnClickListener {
    public ImageView headerImage;
    public ImageView footerImage;
    public ImageButton backButton;
    public RippleButton startButton;
    public TextView statusText;
    public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5;
    public ProgressBar stepProgress1, stepProgress2, stepProgress3, stepProgress4, stepProgress5;
    public RadarView radarView;
    /**
     * Step the next run starts from; startTest sets it to 1 and sends it as the first message's
     * what. The handler carries the step in each message and never writes this field.
     */
    public int step;
    public final static int INITIAL_STEP = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nextStep = msg.what;

            getStepIcon(nextStep).setVisibility(View.VISIBLE);
            getStepProgress(nextStep).setVisibility(View.GONE);
            // Worked timing: the first message comes 1000 ms after startTest and each later one
            // 2000 ms after the one before, so steps finish at 1, 3, 5, 7 and 9 seconds.
            ++nextStep;
            if (nextStep <= 5) {
                getStepProgress(nextStep).setVisibility(View.VISIBLE);
                final Message msgNew = new Message();
                msgNew.what = nextStep;
                handler.sendMessageDelayed(msgNew, 2000);
            }

            // Reached only when the message for step 5 is handled (5 + 1 == 6), so it runs once
            // per run and no further message is posted.
            if (5 + 1 == nextStep) {
                radarView.stop();
                int score = AppUtils.randomScore(70, 92);
                radarView.showScore(score);
                statusText.setText("安全等级：" + "良好");
                startButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A step outside 1 to 5 falls back to the first icon. The handler only passes 1 to 5 because
     * it posts the next step only while nextStep <= 5.
     */
    public final ImageView getStepIcon(final int step) {
        ImageView resultImageView;
        switch (step) {
            case 1:
                resultImageView = stepIcon1;
                break;
            case 2:
                resultImageView = stepIcon2;
                break;
            case 3:
                resultImageView = stepIcon3;
                break;
            case 4:
                resultImageView = stepIcon4;
                break;
            case 5:
                resultImageView = stepIcon5;
                break;
            default:
                resultImageView = stepIcon1;
                break;
        }
        return resultImageView;
    }

    /**
     * Same step-to-view mapping as getStepIcon, for the progress bars, with the same fallback to
     * the first one.
     */
    public final ProgressBar getStepProgress(final int step) {
        ProgressBar resultProgressBar;
        switch (step) {
            case 1:
                resultProgressBar = stepProgress1;
                break;
            case 2:
                resultProgressBar = stepProgress2;
                break;
            case 3:
                resultProgressBar = stepProgress3;
                break;
            case 4:
                resultProgressBar = stepProgress4;
                break;
            case 5:
                resultProgressBar = stepProgress5;
                break;
            default:
                resultProgressBar = stepProgress1;
                break;
        }
        return resultProgressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_test);
        final Intent intent = getIntent();
        /*
          接收信息参数
         */

        String ssid = intent.getStringExtra("wifi_name");
        String ip = intent.getStringExtra("wifi_ip");
        String info = intent.getStringExtra("wifi_level");

        statusText = findViewById(R.id.statusText);
        headerImage = findViewById(R.id.headerImage);
        startButton = findViewById(R.id.startButton);
        footerImage = findViewById(R.id.footerImage);
        ViewGroup footerlayout = findViewById(R.id.footerlayout);
        headerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_safe_a));
        footerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ysbac_9));
        backButton = (ImageButton) findViewById(R.id.backButton);

        /*
          init view
         */
        stepIcon1 = (ImageView) findViewById(R.id.stepIcon1);
        stepIcon2 = (ImageView) findViewById(R.id.stepIcon2);
        stepIcon3 = (ImageView) findViewById(R.id.stepIcon3);
        stepIcon4 = (ImageView) findViewById(R.id.stepIcon4);
        stepIcon5 = (ImageView) findViewById(R.id.stepIcon5);
        stepProgress1 = (ProgressBar) findViewById(R.id.stepProgress1);
        stepProgress2 = (ProgressBar) findViewById(R.id.stepProgress2);
        stepProgress3 = (ProgressBar) findViewById(R.id.stepProgress3);
        stepProgress4 = (ProgressBar) findViewById(R.id.stepProgress4);
        stepProgress5 = (ProgressBar) findViewById(R.id.stepProgress5);
        radarView = (RadarView) findViewById(R.id.radarView);

        /*
          事件监听
         */
        startButton.setOnClickListener(SafeTestActivity.this);
        backButton.setOnClickListener(SafeTestActivity.this);

        // The check starts as soon as the screen opens, and the start button stays hidden until
        // the run ends.
        startTest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                SafeTestActivity.this.onBackPressed();
                break;
            case R.id.startButton:
                startTest();
                break;
        }
    }

    public final void startTest() {
        // Hiding the button keeps it from being pressed mid-run, which would call startTest again
        // and queue a second chain of messages alongside the first.
        startButton.setVisibility(View.INVISIBLE);
        statusText.setText("网络体检中...");
        step = INITIAL_STEP + 1;

        for (int i = 1; i <= 5; i++) {
            getStepIcon(i).setVisibility(View.GONE);
        }
        // Starts at 2, so progress bar 1 is not changed here; the handler hides it when step 1
        // finishes.
        for (int i = 2; i <= 5; i++) {
            getStepProgress(i).setVisibility(View.GONE);
        }
        Message message = new Message();
        message.what = step;
        handler.sendMessageDelayed(message, 1000);
        radarView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending step message so the chain cannot reach views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
