/*
 * Animates itself from onDraw. While scanning, each frame draws a translucent 45° wedge at angle,
 * advances angle and schedules the next frame. Once stopped, it draws the score as a whole number
 * if one was given. start clears any previous score, so showScore belongs after it.
 */
package com.talvito.best.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar that sweeps during a scan and shows the score at the end.
 */
public class RadarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean scanning;
    public float angle;
    /** The score shown, or -1 before one is given. */
    public float score = -1;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        scanning = true;
        // -1 hides the score until showScore gives a new one.
        score = -1;
        invalidate();
    }

    public void stop() {
        scanning = false;
        invalidate();
    }

    public void showScore(float score) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 90% of half the shorter side, which leaves a margin for the 4 px stroke.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r * 0.6f, paint);
        if (scanning) {
            paint.setStyle(Paint.Style.FILL);
            // Alpha is set after setColor, which resets alpha, and it is put back to opaque before
            // the next frame's rings.
            paint.setAlpha(90);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 45, true, paint);
            paint.setAlpha(255);
            // At 6° per frame and about 30 ms per frame, a full turn takes 60 frames, roughly 1.8
            // s.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        } else if (score >= 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r * 0.5f);
            // The cast truncates, so 87.9 shows as 87. Moving the baseline down by 0.18 r roughly
            // centres text of size 0.5 r.
            canvas.drawText(String.valueOf((int) score), cx, cy + r * 0.18f, paint);
        }
    }
}
