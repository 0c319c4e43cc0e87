/*
 * Screen that plays a timed four-step scan with a radar animation. onCreate binds the views and
 * keeps the step list and ripple hidden. A scan click resets the step rows, starts the radar and
 * queues the first step message after 1 s. Each handled message marks its step done and queues the
 * next one 2 s later. After step 4 the radar stops and shows a score from AppUtils.randomInt(70,
 * 92), the status reads as done, and the scan button returns. onDestroy clears pending messages.
 */
package com.talvito.best.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.R;
import com.talvito.best.widget.CircleImageView;
import com.talvito.best.widget.RadarView;
import com.talvito.best.widget.RippleView;

import app.common.AppUtils;

public class PowerActivity extends VActivity implements View.OnClickListener {
    public RippleButton scanButton;
    /**
     * Set to 1 for each scan and used only as the first message's what; after that the steps
     * advance through msg.what.
     */
    public int currentStep;
    public RadarView radarView;
    public ImageButton backButton;
    public LinearLayout progressLayout;
    public TextView statusText;
    public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4;
    public ProgressBar stepProgress1, stepProgress2, stepProgress3, stepProgress4;
    public TextView stepLabel1, stepLabel2, stepLabel3, stepLabel4;
    public RippleView scanRipple;
    public CircleImageView centerIcon;

    /**
     * Each message's what is the step that has just finished. With the first message at 1000 ms
     * and later ones 2000 ms apart, step 4 ends about 7 s after the click.
     */
    @SuppressLint("HandlerLeak")
    public Handler stepHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int step = msg.what;
            //当前阶段完成
            getStepIcon(step).setVisibility(View.VISIBLE);
            getStepProgress(step).setVisibility(View.GONE);

            // Example: what=4 shows icon4, hides progress4 and gives nextStep=5; getStepLabel(5)
            // returns stepLabel1, no further message is queued, and the block below runs.
            int nextStep = step + 1;
            getStepLabel(nextStep).setVisibility(View.VISIBLE);
            if (nextStep <= 4) {
                getStepProgress(nextStep).setVisibility(View.VISIBLE);
                //下一个阶段开始
                Message message = new Message();
                message.what = nextStep;
                stepHandler.sendMessageDelayed(message, 2000);//间隔2s
            }
            if (nextStep == 5) {
                // The radar is stopped before showScore, so the final score replaces the running
                // sweep.
                radarView.stop();
                progressLayout.setVisibility(View.INVISIBLE);
                centerIcon.setBackground(getDrawable(R.mipmap.right));
                int savePowerCount = AppUtils.randomInt(70, 92);
                radarView.showScore(savePowerCount);
                statusText.setText("降温成功");
                scanRipple.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Steps outside 1 to 4 fall back to row 1, as in both lookups below.
     */
    public final ImageView getStepIcon(int step) {
        if (step == 1) {
            return stepIcon1;
        } else if (step == 2) {
            return stepIcon2;
        } else if (step == 3) {
            return stepIcon3;
        } else if (step == 4) {
            return stepIcon4;
        }
        return stepIcon1;
    }

    public final ProgressBar getStepProgress(int step) {
        if (step == 1) {
            return stepProgress1;
        } else if (step == 2) {
            return stepProgress2;
        } else if (step == 3) {
            return stepProgress3;
        } else if (step == 4) {
            return stepProgress4;
        }
        return stepProgress1;
    }

    /**
     * For step 5, which the handler asks for after the last step, this returns stepLabel1.
     */
    public final TextView getStepLabel(int step) {
        if (step == 1) {
            return stepLabel1;
        } else if (step == 2) {
            return stepLabel2;
        } else if (step == 3) {
            return stepLabel3;
        } else if (step == 4) {
            return stepLabel4;
        }
        return stepLabel1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_scan_cloud:
                scanRipple.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                // The scan button stays hidden until the handler finishes step 4.
                scanButton.setVisibility(View.GONE);
                centerIcon.setBackground(getDrawable(R.mipmap.ic_power_logo1));
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("扫描中...");
                currentStep = 1;//开始第一个阶段
                //隐藏所有的步骤icon
                for (int i = 1; i <= 4; i++) {
                    getStepIcon(i).setVisibility(View.GONE);
                }
                //设置所有的步骤文字
                for (int i = 1; i <= 4; i++) {
                    if (i == 1) {
                        TextView v = getStepLabel(i);
                        v.setVisibility(View.VISIBLE);
                    } else {
                        TextView v = getStepLabel(i);
                        v.setVisibility(View.GONE);
                    }
                }
                //设置所有的步骤progress
                for (int i = 1; i <= 4; i++) {
                    if (i == 1) {
                        ProgressBar v = getStepProgress(i);
                        v.setVisibility(View.VISIBLE);
                    } else {
                        ProgressBar v = getStepProgress(i);
                        v.setVisibility(View.GONE);
                    }
                }
                Message message = new Message();
                message.what = currentStep;
                // Starts the chain with what=1; the radar starts together with the first wait.
                stepHandler.sendMessageDelayed(message, 1000);//间隔1s
                radarView.start();
                break;
            case R.id.back_button:
                // Falls through to default, which only breaks.
                onBackPressed();
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        statusText = findViewById(R.id.tv_status);
        scanButton = findViewById(R.id.btn_scan_cloud);
        ViewGroup v = findViewById(R.id.mAdLayout);
        stepIcon1 = findViewById(R.id.iv_step1);
        stepIcon2 = findViewById(R.id.iv_step2);
        stepIcon3 = findViewById(R.id.iv_step3);
        stepIcon4 = findViewById(R.id.iv_step4);
        progressLayout = findViewById(R.id.ll_scan_layout);

        stepProgress1 = findViewById(R.id.pb_step1);
        stepProgress2 = findViewById(R.id.pb_step2);
        stepProgress3 = findViewById(R.id.pb_step3);
        stepProgress4 = findViewById(R.id.pb_step4);
        stepLabel1 = findViewById(R.id.tv_reinforce_system_status);
        stepLabel2 = findViewById(R.id.tv_memory_status);
        stepLabel3 = findViewById(R.id.tv_cpu_temp_status);
        stepLabel4 = findViewById(R.id.tv_power_status);
        backButton = findViewById(R.id.back_button);
        centerIcon = findViewById(R.id.civ_avatar);
        scanRipple = findViewById(R.id.scan_ripple);
        radarView = findViewById(R.id.rf_broom);

        scanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Starts with the step list invisible and the ripple gone; a scan click makes both
        // visible.
        progressLayout.setVisibility(View.INVISIBLE);
        scanRipple.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued step messages so the handler does not update views of a destroyed
        // activity.
        stepHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
