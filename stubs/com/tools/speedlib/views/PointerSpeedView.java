/* Part of the speed-gauge replacement (the library is not served): the gauge with a needle. */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tools.speedlib.views.base.Speedometer;

/**
 * Draws the needle as a fixed red line, ignoring layout attributes the library reads.
 */
public class PointerSpeedView extends Speedometer {
    public PointerSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawPosition(Canvas canvas, RectF scale) {
        double angle = Math.toRadians(135 + sweep());
        float r = scale.width() / 2;
        paint.setColor(Color.RED);
        canvas.drawLine(scale.centerX(), scale.centerY(),
                scale.centerX() + (float) (r * Math.cos(angle)), scale.centerY() + (float) (r * Math.sin(angle)), paint);
    }
}
