/*
 * Walks the pattern-setting screen through four strokes: a too-short pattern, a valid first
 * pattern, a mismatched confirmation and a matching one. Each stroke is drawn with
 * GestureDrawlineTest.draw, and the test reads the tip text, the indicator and the saved pattern
 * after each.
 */
package com.talvito.best.gesture;

import static com.talvito.best.gesture.widget.GestureDrawlineTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talvito.best.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureEditActivityTest {

    @Test
    public void twoMatchingPatternsAreStoredAndReturnOk() {
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class).setup().get();

        // Three points are below the four-point minimum, so the screen keeps waiting for the first
        // pattern.
        draw(activity.gestureContentView, "012");
        assertTrue(activity.textTip.getText().toString().startsWith("最少链接4个点"));
        assertTrue(activity.isFirstInput);

        // A valid first pattern is copied to the indicator, and the grid is cleared at once for
        // the confirmation.
        draw(activity.gestureContentView, "01258");
        assertEquals("01258", activity.lockIndicator.getPath());
        assertEquals(activity.getString(R.string.gesture_re_draw), activity.textReset.getText().toString());
        assertEquals("", activity.gestureContentView.getPath());

        draw(activity.gestureContentView, "03678");
        assertTrue(activity.textTip.getText().toString().startsWith("与上一次绘制不一致"));
        assertNotNull(activity.textTip.getAnimation());
        // Nothing is stored until a confirmation matches the first pattern.
        assertNull(GestureEditActivity.getSavedPattern(activity));
        // Advancing 1.3 s lets the delayed grid reset run; until it runs, the grid ignores new
        // strokes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        draw(activity.gestureContentView, "01258");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("01258", GestureEditActivity.getSavedPattern(activity));
    }
}
