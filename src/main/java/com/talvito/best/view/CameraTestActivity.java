/*
 * Runs a timed two-step detection animation. startDetection resets the step views, starts the
 * scan, ripple and radar animations, and posts message 1 to stepHandler after 5 s. Each handled
 * message marks its step done, and step 1's message posts step 2 after 2 s. When step 2 finishes,
 * the radar shows AppUtils.randomInt(70,92) as the score, the status text is chosen only from
 * network availability, and the start button reappears. Detection starts in onCreate and again on
 * each start tap, and onDestroy drops pending messages.
 */
package com.talvito.best.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.widget.RadarView;
import com.talvito.best.widget.RippleBackground;

import app.common.AppUtils;

import com.talvito.best.R;

public class CameraTestActivity extends VActivity implements View.OnClickListener {

    public TextView statusText;
    public ImageView leftIcon,rightIcon,scanIcon,stateIcon;
    public ImageView step1Icon,step2Icon;
    public ProgressBar step1Progress,step2Progress;
    public RippleBackground rippleBackground;
    public RippleButton startButton;
    public ImageButton backButton;
    public RadarView radarView;
    public int step;
    public static final int initialStep=0;
    /**
     * Maps 1 and 2 to their icons. Any other value falls back to step 1's icon, so the result is
     * never null.
     */
    public final ImageView getStepIcon(int step){
        ImageView stepIcon;
        switch (step){
            case 1:
                stepIcon = step1Icon;
                break;
            case 2:
                stepIcon = step2Icon;
                break;
            default:
                stepIcon = step1Icon;
        }
        return stepIcon;
    }
    /**
     * Same mapping and step-1 fallback as getStepIcon, for the progress bars.
     */
    public final ProgressBar getStepProgress(int step){
        ProgressBar stepProgress;
        switch (step){
            case 1:
                stepProgress = step1Progress;
                break;
            case 2:
                stepProgress = step2Progress;
                break;
            default:
                stepProgress = step1Progress;
        }
        return stepProgress;
    }
    public final void startDetection(){
        stateIcon.setImageResource(R.drawable.ic_caiing);
        Animation scanAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_laser_scan);
        scanIcon.startAnimation(scanAnimation);
        scanIcon.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();
        // The start button stays invisible for the whole run, so it cannot start a second message
        // chain. The finishing branch shows it again.
        startButton.setVisibility(View.INVISIBLE);
        statusText.setText("正在检测中...");
        step=initialStep+1;
        // With initialStep 0 this hides both step icons, 1 and 2.
        for (int i = initialStep+1; i <=2; i++) {
            getStepIcon(i).setVisibility(View.GONE);
        }
        // the first step's progress is shown, it runs right away; the second's waits for step 1
        getStepProgress(initialStep+1).setVisibility(View.VISIBLE);
        // Runs only for i = 2, hiding step 2's progress bar until step 1 finishes.
        for (int i = initialStep+2; i <=2; i++) {
            getStepProgress(i).setVisibility(View.GONE);
        }
        Message message = new Message();
        message.what=step;
        // Step 1 completes 5000 ms after the start.
        stepHandler.sendMessageDelayed(message,5000);
        radarView.start();
    }
    public Handler stepHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the number of the step that just finished.
            int finishedStep=msg.what;
            // Step 1's icon is reset from network availability on every message, including step
            // 2's.
            if(!AppUtils.isNetworkAvailable(CameraTestActivity.this)){
                getStepIcon(initialStep+1).setImageResource(2131624082);
            }else {
                getStepIcon(initialStep+1).setImageResource(2131624039);
            }
            getStepIcon(finishedStep).setVisibility(View.VISIBLE);
            getStepProgress(finishedStep).setVisibility(View.GONE);
            // Example: finishedStep 1 shows step 2's progress and posts message 2 after 2000 ms.
            // For finishedStep 2, 3 > 2 means nothing is posted, and the 3 == 3 test below ends
            // the run.
            if(finishedStep+1<=2){
                getStepProgress(finishedStep+1).setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what=finishedStep+1;
                stepHandler.sendMessageDelayed(message,2000);
            }
            if(finishedStep+1==3){
                radarView.stop();
               int score = AppUtils.randomInt(70,92);
                radarView.showScore( score);
                if(!AppUtils.isNetworkAvailable(CameraTestActivity.this)){
                    statusText.setText("网络无法联网，无法检测");
                }else {
                    statusText.setText("未发现网络摄像头");
                }
                // The ripple, scan icon and state icon are reset only while the ripple is still
                // running.
                if(rippleBackground.isRippleAnimationRunning()){
                    rippleBackground.stopRippleAnimation();
                    scanIcon.clearAnimation();
                    scanIcon.setVisibility(View.GONE);
                    stateIcon.setImageResource(R.drawable.ic_shexiangtou2);
                }
                startButton.setVisibility(View.VISIBLE);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        String wifiName = getIntent().getStringExtra("wifi_name");
        String wifiIp = getIntent().getStringExtra("wifi_ip");
        String wifiSignal = getIntent().getStringExtra("wifi_level");
        statusText = (TextView)findViewById(R.id.state_name);
        leftIcon = (ImageView)findViewById(R.id.left_icon);
        startButton = (RippleButton)findViewById(R.id.start);
        rightIcon = (ImageView)findViewById(R.id.right_icon);
        ViewGroup relativeLayout = (ViewGroup)findViewById(R.id.title);
        leftIcon.setImageDrawable(getResources().getDrawable(2131624088));
        rightIcon.setImageDrawable(getResources().getDrawable(2131623958));
        backButton = (ImageButton)findViewById(R.id.back);
        scanIcon =(ImageView)findViewById(R.id.scan_icon);
        stateIcon = (ImageView)findViewById(R.id.state_icon);
        rippleBackground=(RippleBackground)findViewById(R.id.content);
        step1Icon = (ImageView)findViewById(R.id.step1_icon);
        step2Icon = (ImageView)findViewById(R.id.step2_icon);
        step1Progress = (ProgressBar)findViewById(R.id.step1_progress);
        step2Progress = (ProgressBar)findViewById(R.id.step2_progress);
        radarView = (RadarView)findViewById(R.id.progress);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Detection starts as soon as the screen is created, with no tap needed.
        startDetection();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start:
                startDetection();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued step messages so none reaches these views after destruction.
        stepHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
