/*
 * Robolectric test for the full-screen video ad row on the settings tab. A config flag makes the
 * row visible. A tap before the ad has loaded only shows a toast; after the main looper has run, a
 * tap shows the ad in a dialog that a tap on the ad closes.
 */
package com.zenrotra.ckmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.api.ApiClient;
import com.zenrotra.ckmm.VApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Test
    public void videoAdRowToastsUntilTheAdIsLoadedThenShowsIt() {
        // The flag is written before the home activity is built so the row shows. The finally
        // block removes it so later tests in the same process see the default.
        VApp.appContext.getSharedPreferences(ApiClient.CONFIG_STORE, 0).edit().putBoolean("is_show_fullvideo", true).commit();
        try {
            // Tab 2 is the tab that holds SetFragment.
            SetFragment fragment = MainActivityTest.startOnTab(2).setFragment;
            assertEquals(View.VISIBLE, fragment.videoAdItem.getVisibility());

            // The ad is not ready yet, so the tap gives a toast and opens no dialog.
            fragment.videoAdItem.performClick();
            assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
            assertEquals(null, ShadowDialog.getLatestDialog());

            // Runs the queued main-thread work that finishes loading the ad.
            shadowOf(Looper.getMainLooper()).idle();
            int toasts = ShadowToast.shownToastCount();
            fragment.videoAdItem.performClick();
            // An unchanged toast count shows that the second tap displayed the ad instead of
            // warning again.
            assertEquals(toasts, ShadowToast.shownToastCount());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The ad view is the first child of the dialog's content frame.
            View shown = ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("AD", ((TextView) shown).getText().toString());
            // Tapping the ad dismisses its dialog.
            shown.performClick();
            assertFalse(dialog.isShowing());
        } finally {
            VApp.appContext.getSharedPreferences(ApiClient.CONFIG_STORE, 0).edit().remove("is_show_fullvideo").commit();
        }
    }
}
