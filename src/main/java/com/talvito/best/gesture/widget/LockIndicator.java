/*
 * Draws a preview of a pattern. setPath stores the string and requests a redraw. onDraw fills each
 * of the nine dots whose digit appears anywhere in the string; the order is not shown.
 */
package com.talvito.best.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 grid that shows a pattern: the points of the path (GestureDrawline's indices) are
 * filled.
 */
public class LockIndicator extends View {
    private String path = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        // Null is turned into an empty string so onDraw's indexOf never runs on null.
        this.path = path == null ? "" : path;
        invalidate();
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            // Point i is filled when the character '0'+i occurs in the path, so "0148" fills dots
            // 0, 1, 4 and 8. The grid is anchored at the top-left corner, not centred.
            paint.setColor(path.indexOf((char) ('0' + i)) >= 0 ? Color.parseColor("#2196f3") : Color.LTGRAY);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
