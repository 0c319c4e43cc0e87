/*
 * Tests GestureDrawline's path recording and its delayed clear, and supplies draw, the touch
 * helper that the gesture activity tests reuse. draw turns each digit into the centre of a cell in
 * a 3x3 grid and feeds one down event, then moves, then an up. The view reports each finished path
 * through its callback and keeps it until the delay given to clearDrawlineState has passed.
 */
package com.talvito.best.gesture.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureDrawlineTest {

    /** Drags a finger through the grid points of path (indices 0-8, row by row). */
    public static void draw(GestureDrawline view, String path) {
        // The grid is a square on the shorter side, centred in the view. For a 300x300 view the
        // cell is 100, so point 5 lands at x = 0 + 100 * 2.5 = 250 and y = 0 + 100 * 1.5 = 150.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length(); i++) {
            int point = path.charAt(i) - '0';
            float x = (view.getWidth() - cell * 3) / 2 + cell * (point % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (point / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share one timestamp; only the position and the action change.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == path.length() - 1) {
                // The up event at the last point ends the gesture, and that is what triggers the
                // callback.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void pathIsTheTouchedPointsAndClearsAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> paths = new ArrayList<String>();
        GestureDrawline drawline = new GestureDrawline(activity, null);
        drawline.setup(false, null, new GestureDrawline.Callback() {
            @Override
            public void onGestureComplete(String path) {
                paths.add(path);
            }

            @Override
            public void onVerifySuccess() {
            }

            @Override
            public void onVerifyError() {
            }
        });
        activity.setContentView(drawline, new ViewGroup.LayoutParams(300, 300));
        // Idling runs layout, so the view has its 300x300 size before draw reads the width and
        // height.
        shadowOf(Looper.getMainLooper()).idle();

        // a point touched twice counts once
        draw(drawline, "036785");
        draw(drawline, "01210");
        assertEquals(Arrays.asList("036785", "012"), paths);
        assertEquals("012", drawline.getPath());

        // Schedules the clear 1000 ms ahead: 900 ms is not enough, and a further 200 ms passes the
        // deadline.
        drawline.clearDrawlineState(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("012", drawline.getPath());
        draw(drawline, "345"); // ignored while the clear is pending
        assertEquals("012", drawline.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", drawline.getPath());
        draw(drawline, "345");
        assertEquals(Arrays.asList("036785", "012", "345"), paths);
    }
}
