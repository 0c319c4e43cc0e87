/*
 * Draws a 60-degree pie wedge centred in the view. Once startAnge is called, the wedge turns 10
 * degrees every 50 ms on the UI thread and writes how much of a full turn it has covered, as a
 * percentage, into the optional text view. stopAnge halts it, and setStartAngle puts the wedge
 * back at the top.
 */
package com.talvito.best.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A rotating scan: while it turns, it shows the angle it has reached in its text view.
 */
public class VirusKilling extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextView textView;
    public int angle;
    public boolean rotating;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!rotating) return;
            // Wraps at a full turn, so 350 becomes 0. The integer percent then runs 0, 2, 5 … 97
            // (for example 20*100/360 = 5) and never shows 100.
            angle = (angle + 10) % 360;
            if (textView != null) textView.setText("正在扫描 " + angle * 100 / 360 + "%");
            invalidate();
            postDelayed(this, 50);
        }
    };

    public VirusKilling(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setStartAngle() {
        angle = 0;
        invalidate();
    }

    public void startAnge() {
        // The guard keeps a second tick from being posted, which would double the turning speed.
        if (rotating) return;
        rotating = true;
        post(tick);
    }

    public void stopAnge() {
        rotating = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // Canvas angle 0 points right, so subtracting 90 starts the wedge at the top. It then
        // sweeps 60 degrees clockwise and, because useCenter is true, is closed through the
        // centre.
        canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r, angle - 90, 60, true, paint);
    }
}
