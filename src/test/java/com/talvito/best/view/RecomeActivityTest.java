/*
 * Checks that bringing any activity back to the foreground launches RecomeActivity. That screen
 * shows a splash ad and finishes when the ad time runs out, when the skip view is tapped, or when
 * the ad load fails. A VIP sees a 3-2-1 countdown and no ad. The shared static state,
 * TTAdManager.failCode and the stored VIP flag, is reset in finally blocks.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.talvito.best.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.settings.VipPrefs;

@RunWith(RobolectricTestRunner.class)
public class RecomeActivityTest {

    @Test
    public void backInForegroundShowsSplashAdUntilItEndsFailsOrIsSkipped() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain Activity is enough, because the launch on return is driven by the application
        // rather than by this activity's code.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity()); // not on the first launch
        // Stopping and then restarting models leaving the app and coming back, which is what
        // starts RecomeActivity.
        controller.pause().stop();
        controller.restart();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecomeActivity.class.getName(), intent.getComponent().getClassName());

        // The test builds the screen from the captured intent itself and idles so the ad view is
        // added.
        RecomeActivity recome = Robolectric.buildActivity(RecomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎回来", recome.welcomeText.getText().toString());
        assertEquals("AD", ((TextView) recome.adContainer.getChildAt(0)).getText().toString());
        // The back key, onBackPressed and the Home key are all absorbed: onKeyDown reports Home as
        // consumed and the screen is still not finishing.
        recome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        recome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        recome.onBackPressed();
        assertTrue(recome.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(recome.isFinishing());
        // The screen finishes only after SPLASH_TIME_MS of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdManager.SPLASH_TIME_MS));
        assertTrue(recome.isFinishing());

        RecomeActivity skipped = Robolectric.buildActivity(RecomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.iv_participate acts as the skip control and finishes the screen at once.
        skipped.findViewById(R.id.iv_participate).performClick();
        assertTrue(skipped.isFinishing());

        // With failCode set, the ad load fails and the screen finishes right after setup;
        // resetting it to 0 keeps other tests on the normal path.
        TTAdManager.failCode = 40001;
        try {
            RecomeActivity failed = Robolectric.buildActivity(RecomeActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(failed.isFinishing());
        } finally {
            TTAdManager.failCode = 0;
        }
    }

    @Test
    public void vipCountsDownThreeTwoOneThenFinishes() {
        // VIP is stored through VipPrefs, so it is cleared in finally to keep it from reaching
        // other tests.
        new VipPrefs().setVip(true);
        try {
            RecomeActivity recome = Robolectric.buildActivity(RecomeActivity.class).setup().get();
            assertEquals(View.VISIBLE, recome.countdownText.getVisibility());
            assertEquals("3", recome.countdownText.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("2", recome.countdownText.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("1", recome.countdownText.getText().toString());
            assertFalse(recome.isFinishing());
            // The third second finishes the screen, and no ad was ever added to the container.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(recome.isFinishing());
            assertEquals(0, recome.adContainer.getChildCount());
        } finally {
            new VipPrefs().setVip(false);
        }
    }
}
