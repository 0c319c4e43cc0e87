/*
 * Plays a timed four-step scan sequence on screen. A click on the scan button resets the step
 * rows, and a chain of delayed Handler messages then turns each step's progress bar into its done
 * icon and starts the next step. onClick and stepHandler both reach the row views through the
 * three getStep* lookups, which map a step number from 1 to 4 onto its views. When step 4
 * completes, the handler hides the step list, swaps the center icon and shows a status line built
 * from AppUtils.randomInt(10, 30). It then brings the scan button back, and onDestroy drops any
 * step message still queued.
 */
package com.talvito.best.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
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

import app.shared.util.api.ApiClient;

import com.zenrotra.ckmm.widgets.RippleButton;
import com.talvito.best.R;
import com.talvito.best.widget.CircleImageView;
import com.talvito.best.widget.RippleView;

import app.common.AppUtils;

public class OptimizeFragment extends BaseFragment implements View.OnClickListener {
    public RippleButton scanButton;
    /**
     * Set to 1 at the start of each scan and used only as the first message's what; after that the
     * handler carries the step number in msg.what, so this field does not advance.
     */
    public int currentStep;
    public ImageButton backButton;
    public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4;
    public ProgressBar stepProgress1, stepProgress2, stepProgress3, stepProgress4;
    public TextView stepLabel1, stepLabel2, stepLabel3, stepLabel4, statusText;
    public LinearLayout scanLayout;
    public RippleView scanRipple;
    public CircleImageView centerIcon;

    @Override
    public void initView(View view, Bundle savedInstance) {
        scanButton = view.findViewById(R.id.btn_scan_cloud);
        ViewGroup v = view.findViewById(R.id.mAdLayout);

        backButton = view.findViewById(R.id.back_button);

        stepIcon1 = view.findViewById(R.id.iv_step1);
        stepIcon2 = view.findViewById(R.id.iv_step2);
        stepIcon3 = view.findViewById(R.id.iv_step3);
        stepIcon4 = view.findViewById(R.id.iv_step4);
        stepLabel1 = view.findViewById(R.id.tv_reinforce_system_status);
        stepLabel2 = view.findViewById(R.id.tv_memory_status);
        stepLabel3 = view.findViewById(R.id.tv_cpu_temp_status);
        stepLabel4 = view.findViewById(R.id.tv_power_status);

        scanLayout = view.findViewById(R.id.ll_scan_layout);
        statusText = view.findViewById(R.id.tv_status);

        stepProgress1 = view.findViewById(R.id.pb_step1);
        stepProgress2 = view.findViewById(R.id.pb_step2);
        stepProgress3 = view.findViewById(R.id.pb_step3);
        stepProgress4 = view.findViewById(R.id.pb_step4);
        scanRipple = view.findViewById(R.id.scan_ripple);
        centerIcon = view.findViewById(R.id.civ_avatar);
        // Only the scan button is visible until a scan starts; the step list stays invisible and
        // the ripple stays gone.
        scanLayout.setVisibility(View.INVISIBLE);

        // One listener serves both buttons, and onClick tells them apart by view id.
        scanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        scanRipple.setVisibility(View.GONE);
    }

    /**
     * A step outside 1 to 4 falls back to row 1, as in the two lookups below.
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

    /**
     * Same mapping as getStepIcon, for the per-step progress bars; any other step returns
     * stepProgress1.
     */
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
     * Any step outside 1 to 4 returns stepLabel1, so the handler's getStepLabel(5) after step 4
     * makes the first label visible again, which it already is.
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
    public int getLayoutId() {
        return R.layout.fragment_optimize;
    }

    @Override
    public void initData() {
    }

    /**
     * Each message's what is the step that has just finished, and each message schedules the next
     * one 2000 ms later, so the four steps end about 8 s after the click.
     */
    @SuppressLint("HandlerLeak")
    public Handler stepHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int step = msg.what;
            //当前阶段完成
            getStepIcon(step).setVisibility(View.VISIBLE);
            getStepProgress(step).setVisibility(View.GONE);

            // Example: what=4 shows icon4, hides progress4 and gives nextStep=5, which skips the
            // rescheduling below and runs the completion block.
            int nextStep = step + 1;
            getStepLabel(nextStep).setVisibility(View.VISIBLE);
            // The chain stops here: no message is queued past step 4.
            if (nextStep <= 4) {
                getStepProgress(nextStep).setVisibility(View.VISIBLE);
                //下一个阶段开始
                Message message = new Message();
                message.what = nextStep;
                stepHandler.sendMessageDelayed(message, 2000);//间隔2s
            }
            if (nextStep == 5) {
                scanLayout.setVisibility(View.INVISIBLE);
                // onDestroy clears the queue, and a fragment is destroyed before it detaches, so
                // getActivity() is still set when this runs.
                centerIcon.setBackground(getActivity().getDrawable(R.mipmap.right));
                int savePercent = AppUtils.randomInt(10, 30);
                statusText.setText("WiFi信号优化" + savePercent + "%");
                scanRipple.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);

            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_scan_cloud:
                scanRipple.setVisibility(View.VISIBLE);
                scanButton.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.VISIBLE);
                // R.drawable.wifi must be an animation drawable, or the cast on the next line
                // throws ClassCastException.
                centerIcon.setBackground(getActivity().getDrawable(R.drawable.wifi));
                AnimationDrawable animation = (AnimationDrawable) centerIcon.getBackground();
                // Toggles the animation: a running one is stopped, otherwise it is started.
                if (animation.isRunning()) {
                    animation.stop();
                } else {
                    animation.start();
                }
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("扫描中...");
                // The button stays hidden for the whole run, and the handler shows it again after
                // step 4.
                scanButton.setVisibility(View.GONE);
                scanButton.setText("一键优化");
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
                // Starts the chain with what=1; the handler queues every later step itself.
                stepHandler.sendMessageDelayed(message, 2000);//间隔2s
                break;
            case R.id.back_button:
                // Falls through to default, which only breaks.
                ApiClient.goBack(this);
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending step messages so the handler cannot touch this fragment's views after it
        // is destroyed.
        stepHandler.removeCallbacksAndMessages(null);
    }
}
