/*
 * Replacement for the speed-gauge library (not served): a gauge that draws a 270-degree scale, the
 * needle or arc at its position (0 to MAX, kilobytes per second) and the speed text with its unit.
 */
package com.tools.speedlib.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class Speedometer extends View {
    public static final int MAX = 10240;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String speedText = "0";
    public String unit = "KB/s";
    public int position;

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentSpeed(String speed) {
        speedText = speed;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** Moves the needle to the position, held within the scale. */
    public void speedTo(int value) {
        position = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    /** The angle of the current position, from the scale's start at 135 degrees. */
    public float sweep() {
        return 270f * position / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF scale = new RectF(size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.05f);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(scale, 135, 270, false, paint);
        drawPosition(canvas, scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.12f);
        canvas.drawText(speedText + " " + unit, size / 2, size * 0.8f, paint);
    }

    protected abstract void drawPosition(Canvas canvas, RectF scale);
}
