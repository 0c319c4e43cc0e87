/* Part of the speed-gauge replacement (the library is not served): the gauge that fills its arc up to the speed. */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tools.speedlib.views.base.Speedometer;

public class AwesomeSpeedView extends Speedometer {
    public AwesomeSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the starting position; the gauge moves there at once, whatever the duration. */
    public void speedTo(int value, long durationMs) {
        speedTo(value);
    }

    @Override
    protected void drawPosition(Canvas canvas, RectF scale) {
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawArc(scale, 135, sweep(), false, paint);
    }
}
