/*
 * Animates one ring behind the children. While running is set, each onDraw draws a filled circle
 * whose radius grows and alpha fades with ripple, advances ripple and schedules the next frame.
 * The loop ends once stopRippleAnimation clears running.
 */
package com.talvito.best.widget;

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
    public float ripple;
    public boolean running;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the ring would never be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x64, 0xB5, 0xF6));
    }

    public void startRippleAnimation() {
        running = true;
        invalidate();
    }

    public void stopRippleAnimation() {
        running = false;
        // ripple is reset so the next start begins from the centre.
        ripple = 0;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            float max = Math.min(getWidth(), getHeight()) / 2f;
            // Alpha falls as the ring grows: at ripple 0.5 it is 127 and the radius is half the
            // maximum.
            paint.setAlpha((int) (255 * (1 - ripple)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * ripple, paint);
            // One ring grows over 2 s, redrawn every 30 ms.
            ripple = (ripple + 0.015f) % 1f;
            postInvalidateDelayed(30);
        }
        // super.onDraw runs after the ring, so the ring stays underneath.
        super.onDraw(canvas);
    }
}
