/*
 * Receives drawing callbacks while the user sets a new gesture pattern, and drives the host
 * activity's fields and views directly. The first valid drawing is stored in
 * activity.firstInputPath. Each later drawing must equal it before savePattern runs and the
 * activity finishes with RESULT_OK. Too-short drawings are rejected without advancing the flow,
 * and the verification callbacks are not used here.
 */
package app.gesture;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zenrotra.ckmm.R;
import com.talvito.best.gesture.GestureEditActivity;
import com.talvito.best.gesture.widget.GestureDrawline;

public class GestureEditListener implements GestureDrawline.Callback {

    public final GestureEditActivity activity;

    public GestureEditListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyError() {
    }

    @Override
    public void onGestureComplete(String path) { // 监听手势密码操作
        // Paths that are empty or shorter than four characters are rejected. The early return
        // skips the isFirstInput update, so a first attempt stays the first.
        if (!TextUtils.isEmpty(path) && path.length() >= 4) {
            // Keeps the first drawing for comparison and shows it on lockIndicator. It also
            // enables the reset text so the user can start over.
            if (activity.isFirstInput) {
                activity.firstInputPath = path;
                activity.lockIndicator.setPath(path);
                activity.gestureContentView.clearDrawlineState(0);
                activity.textReset.setClickable(true);
                activity.textReset.setText(activity.getString(R.string.gesture_re_draw));
            } else if (path.equals(activity.firstInputPath)) {
                activity.savePattern(path);
                Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                activity.gestureContentView.clearDrawlineState(0);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.textTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.gesture_drawlinemove);
                activity.textTip.startAnimation(shakeAnimation);
                activity.gestureContentView.clearDrawlineState(1300L);
            }

        } else {
            activity.textTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
            activity.gestureContentView.clearDrawlineState(0);
            return;
        }
        // Reached only after a valid-length path, so every later drawing goes to the comparison
        // branch.
        activity.isFirstInput = false;
    }
}
