/*
 * Turns touches into a pattern string and draws it. onTouchEvent collects grid points as the
 * finger passes and, on lift, builds the path and calls the Callback chosen by setup. onDraw
 * paints the joining lines, a line to the finger and the nine dots. touched, drawing and
 * clearPending are shared by the touch handling, the drawing and clearDrawlineState, which can
 * keep a path on screen as wrong for a while before wiping it. Until setup gives a callback, every
 * touch is swallowed.
 */
package com.talvito.best.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of points joined with the finger. The path is the string of the touched points'
 * indices (0-8, row by row). In edit mode the path goes to onGestureComplete; in verify mode it
 * is compared with the kept pattern (onVerifySuccess / onVerifyError).
 */
public class GestureDrawline extends View {

    public interface Callback {
        void onGestureComplete(String path);

        void onVerifySuccess();

        void onVerifyError();
    }

    private Callback callback;
    private boolean verifyMode;
    private String pattern;

    /**
     * Point indices in the order they were reached, each at most once.
     */
    private final List<Integer> touched = new ArrayList<Integer>();
    private float fingerX, fingerY;
    private boolean drawing;
    // Set while a delayed clear is pending: the drawn path shows as an error and touches wait.
    private boolean clearPending;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Performs every clear, both the delayed ones and the immediate ones.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPending = false;
            touched.clear();
            drawing = false;
            invalidate();
        }
    };

    public GestureDrawline(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** Edit mode reports the drawn path; verify mode compares it with pattern. */
    public void setup(boolean verifyMode, String pattern, Callback callback) {
        this.verifyMode = verifyMode;
        this.pattern = pattern;
        this.callback = callback;
    }

    public String getPath() {
        StringBuilder path = new StringBuilder();
        for (int index : touched) {
            path.append(index);
        }
        return path.toString();
    }

    /** Clears the drawn path after delayMs (at once for 0). */
    public void clearDrawlineState(long delayMs) {
        // Any earlier pending clear is dropped, so only the latest delay counts.
        removeCallbacks(clearRunnable);
        if (delayMs > 0) {
            // While this is set, touches are ignored and onDraw uses the error colour. Setting
            // drawing to false hides the line to the finger.
            clearPending = true;
            drawing = false;
            invalidate();
            postDelayed(clearRunnable, delayMs);
        } else {
            clearRunnable.run();
        }
    }

    private float cellSize() {
        // The cell is a third of the shorter side, which keeps the grid square; a 300x450 view
        // gets 100 px cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // The offset centres the square grid along the longer side. For 300x450, point 4 lands at
        // x 0+150=150 and y 75+150=225.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (index / 3 + 0.5f);
    }

    /** The point under (x, y), or -1. */
    private int pointAt(float x, float y) {
        // The hit radius is a third of a cell, about 33 px for 100 px cells, so passing between
        // points registers nothing.
        float radius = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here still claims the gesture, so the events are not passed to other
        // views while a clear is pending.
        if (clearPending || callback == null) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched.clear();
                drawing = true;
                // falls through: the first point may be under the finger
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(fingerX, fingerY);
                // contains keeps each point once, so the path is at most 9 characters and crossing
                // a used point adds nothing.
                if (point >= 0 && !touched.contains(point)) {
                    touched.add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                String path = getPath();
                // A lift without touching any point reports nothing at all.
                if (path.length() == 0) {
                    break;
                }
                // Verify mode uses an exact string comparison, so the same points drawn in another
                // order fail: "210" does not match "012".
                if (!verifyMode) {
                    callback.onGestureComplete(path);
                } else if (path.equals(pattern)) {
                    callback.onVerifySuccess();
                } else {
                    callback.onVerifyError();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour depends on clearPending and applies to both the lines and the touched dots.
        int color = clearPending ? Color.parseColor("#c70c1e") : Color.parseColor("#2196f3");
        linePaint.setColor(color);
        // Dots are a sixth of a cell in radius, about 16.7 px for 100 px cells.
        float radius = cellSize() / 6;
        // Each segment joins consecutive entries of touched, which draws the path in the order it
        // was made.
        for (int i = 1; i < touched.size(); i++) {
            int from = touched.get(i - 1), to = touched.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        // The line from the last point to the finger appears only while the finger is down.
        if (drawing && !touched.isEmpty()) {
            int last = touched.get(touched.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(touched.contains(i) ? color : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, pointPaint);
        }
    }
}
