/*
 * Checks that the personalized-push switch in GeTuiActivity starts from the stored "geTui" flag,
 * and that each click flips three things together: that flag, the shared
 * PushService.personalizedPush value and the latest toast. The flag is written through
 * helper.ApiClient and read back through app.util.ApiClient, so the test also ties those two
 * stores together.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import push.PushService;

@RunWith(RobolectricTestRunner.class)
public class GeTuiActivityTest {
    @Test
    public void switchShowsAndStoresTheChoice() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeding true means the switch must start checked, so the first click takes the turn-off
        // path.
        helper.ApiClient.putBoolean("geTui", true, context);
        try {
            GeTuiActivity activity = Robolectric.buildActivity(GeTuiActivity.class).setup().get();
            assertTrue(activity.pushSwitch.isChecked());
            activity.pushSwitch.performClick();
            assertFalse(app.util.ApiClient.isEnabeled("geTui", context));
            assertEquals("0", PushService.personalizedPush);
            assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
            activity.pushSwitch.performClick();
            assertTrue(app.util.ApiClient.isEnabeled("geTui", context));
            assertEquals("1", PushService.personalizedPush);
            assertEquals("个性化推荐已打开", ShadowToast.getTextOfLatestToast());

            // Storing false before building a second activity shows that the initial state is read
            // again at creation.
            helper.ApiClient.putBoolean("geTui", false, context);
            assertFalse(Robolectric.buildActivity(GeTuiActivity.class).setup().get().pushSwitch.isChecked());
        } finally {
            // personalizedPush is static, so it is reset here to keep the value from leaking into
            // later tests.
            PushService.personalizedPush = null;
        }
    }
}
