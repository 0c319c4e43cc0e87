/*
 * Checks the pattern-checking screen against a pattern stored under GestureEditActivity's
 * preference name and key. A wrong pattern shows an animated error and the screen stays open; the
 * right one shows a toast, returns RESULT_OK and finishes.
 */
package com.talvito.best.gesture;

import static com.talvito.best.gesture.widget.GestureDrawlineTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureVerifyActivityTest {

    @Test
    public void drawnPatternIsComparedWithTheStoredOne() {
        // commit writes synchronously, so the pattern is already stored when the activity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences(GestureEditActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(GestureEditActivity.KEY_PATTERN, "2468").commit();
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();

        draw(activity.gestureContentView, "2463");
        assertEquals(View.VISIBLE, activity.textTip.getVisibility());
        assertEquals("密码错误", activity.textTip.getText().toString());
        assertNotNull(activity.textTip.getAnimation());
        assertFalse(activity.isFinishing());
        // The wrong stroke stays drawn until the delayed reset clears it during the idle below.
        assertEquals("2463", activity.gestureContentView.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("", activity.gestureContentView.getPath());

        // Once the reset has run, the grid accepts the stored pattern.
        draw(activity.gestureContentView, "2468");
        assertEquals("密码正确", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
