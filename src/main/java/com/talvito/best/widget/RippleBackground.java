package com.talvito.best.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that draws rings spreading out from its centre behind its children while the animation
 * runs.
 */
public class RippleBackground extends RelativeLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "ripple", 0f, 1f);
    public float ripple;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x64, 0xB5, 0xF6));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setRipple(float ripple) {
        this.ripple = ripple;
        invalidate();
    }

    public void startRippleAnimation() {
        if (!animator.isRunning()) animator.start();
    }

    public void stopRippleAnimation() {
        animator.cancel();
        ripple = 0;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isRippleAnimationRunning()) {
            float max = Math.min(getWidth(), getHeight()) / 2f;
            paint.setAlpha((int) (255 * (1 - ripple)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * ripple, paint);
        }
        super.onDraw(canvas);
    }
}
