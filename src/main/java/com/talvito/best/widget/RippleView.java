/*
 * Draws three outline rings a third of a cycle apart, each growing from the centre and fading as
 * it grows. Every onDraw advances ripple and, while the view is shown, schedules the next frame.
 */
package com.talvito.best.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading from the centre, redrawn while the view is shown.
 */
public class RippleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float ripple;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // The phases are offset by 0, 1/3 and 2/3 and wrapped. At ripple 0.8 the radii are
            // about 0.8, 0.13 and 0.47 of max.
            float r = ((ripple + i / 3f) % 1f) * max;
            paint.setAlpha((int) (255 * (1 - r / max)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
        // At 0.02 per frame of about 30 ms, a ring crosses in 50 frames, roughly 1.5 s.
        ripple = (ripple + 0.02f) % 1f;
        // Once the view is hidden the loop stops and resumes only when something else redraws it.
        if (isShown()) postInvalidateDelayed(30);
    }
}
