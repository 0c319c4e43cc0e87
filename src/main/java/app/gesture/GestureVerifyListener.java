/*
 * Handles results from the gesture widget while an existing pattern is being checked. On success
 * the activity returns RESULT_OK and closes. On failure it shows a red "wrong password" tip with a
 * shake animation and stays open for another try.
 */
package app.gesture;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zenrotra.ckmm.R;
import com.talvito.best.gesture.GestureVerifyActivity;
import com.talvito.best.gesture.widget.GestureDrawline;

public class GestureVerifyListener  implements GestureDrawline.Callback {

    public final GestureVerifyActivity activity;

    public GestureVerifyListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {
        activity.gestureContentView.clearDrawlineState(0);
        Toast.makeText(activity,"密码正确",Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onVerifyError() {
        // Passes 1300 to the clear call, unlike the 0 used on success.
        activity.gestureContentView.clearDrawlineState(1300L);
        activity.textTip.setVisibility(View.VISIBLE);
        activity.textTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.gesture_drawlinemove);
        activity.textTip.startAnimation(shakeAnimation);
    }

    /**
     * Left empty because this flow acts only on the success and error callbacks.
     */
    @Override
    public void onGestureComplete(String path) {
    }

}
