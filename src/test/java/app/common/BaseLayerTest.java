/*
 * Robolectric checks of shared helpers: back presses routed to fragments, booleans written by one
 * ApiClient class and read through others, feature flags read from the config store, a fresh
 * install's VIP state, expiry dates compared with now, and the bounds of random scores.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import app.settings.VipPrefs;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    /**
     * Counts back presses and always claims them, so a true result from handleBackPress shows the
     * press reached this fragment.
     */
    public static class TakesBack extends Fragment implements Checkable {
        public int presses;

        @Override
        public boolean check() {
            presses++;
            return true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backPressGoesToVisibleCheckableFragmentsOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no fragment added, nothing can take the back press.
        assertFalse(app.util.ApiClient.handleBackPress(activity.getSupportFragmentManager()));

        TakesBack fragment = new TakesBack();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertTrue(app.util.ApiClient.handleBackPress(activity.getSupportFragmentManager()));
        assertEquals(1, fragment.presses);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // Once hidden, the fragment is skipped: the result is false and the count stays at 1.
        assertFalse(app.util.ApiClient.handleBackPress(activity.getSupportFragmentManager()));
        assertEquals(1, fragment.presses);
    }

    @Test
    public void storedBooleansAreReadBackUnderTheSameKey() {
        assertFalse(app.shared.util.api.ApiClient.checkPermission("isVerPermission", context));
        // Written through helper.ApiClient and read through app.shared.util.api.ApiClient, so the
        // two must use the same store and key.
        helper.ApiClient.putBoolean("isVerPermission", true, context);
        assertTrue(app.shared.util.api.ApiClient.checkPermission("isVerPermission", context));
        app.util.ApiClient.saveBoolean("geTui", true, context);
        assertTrue(app.util.ApiClient.isEnabeled("geTui", context));
    }

    @Test
    public void flagsAreOffUntilTheConfigHoldsThemAndAFreshInstallIsNoVip() {
        assertFalse(core.common.app.api.ApiClient.isFeatureEnabled("is_yb_enable_tag"));
        assertFalse(new VipPrefs().isVip());
        assertFalse(new VipPrefs().isTrialActive());
        // Writing the key into CONFIG_STORE turns the flag on for both readers below;
        // is_show_fullvideo is never written, so it stays off.
        context.getSharedPreferences(com.core.app.api.ApiClient.CONFIG_STORE, 0).edit()
                .putBoolean("is_yb_enable_tag", true).commit();
        assertTrue(core.common.app.api.ApiClient.isFeatureEnabled("is_yb_enable_tag"));
        assertTrue(base.api.ApiClient.isFeatureEnabled("is_yb_enable_tag"));
        assertFalse(remote.http.api.client.ApiClient.isSwitchOn("is_show_fullvideo"));
    }

    @Test
    public void expiryDatesCompareWithNow() {
        String inAMonth = AppUtils.getExpireDate(1);
        // The date text starts with a day in yyyy-MM-dd form and lies after now.
        assertTrue(inAMonth.substring(0, 10).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(DateUtils.isBefore(DateUtils.now(), inAMonth));
        assertFalse(DateUtils.isBefore(inAMonth, DateUtils.now()));
        assertTrue(DateUtils.isBefore("2020-01-01", DateUtils.now()));
        // An empty date does not count as before a future date.
        assertFalse(DateUtils.isBefore("", inAMonth));
    }

    @Test
    public void randomNumbersStayWithinBothBounds() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int value = AppUtils.randomScore(70, 72);
            assertTrue(value >= 70 && value <= 72);
            seen.add(value);
        }
        // 2000 draws over 70 to 72 must hit all three values, which shows both bounds are
        // inclusive; the chance of missing one by luck is about 3 * (2/3)^2000.
        assertEquals(3, seen.size());
    }
}
