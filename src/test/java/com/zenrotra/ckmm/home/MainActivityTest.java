/*
 * Robolectric tests for MainActivity's three-tab home. They cover tab switching and tab icons, the
 * exit dialog on back, the movie screen that back turns into the search screen, recreation, and
 * tapping a tab while the movie screen is up. startOnTab is shared with the settings-tab tests in
 * this package.
 */
package com.zenrotra.ckmm.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.talvito.best.view.MovFragment;
import com.talvito.best.view.SearchIndexFragment;
import com.zenrotra.ckmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts home as the splash does and taps tab {@code tab} of its tab bar. */
    public static MainActivity startOnTab(int tab) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab bar's child at this index is the tab itself. idle() runs the pending fragment
        // transaction so the chosen fragment is shown on return.
        home.tabLayout.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static int icon(CommonTabLayout tabs, int tab) {
        // Index 1 of getCompoundDrawables() is the top drawable. Its source resource id tells the
        // on icon from the off icon.
        return shadowOf(((TextView) tabs.getChildAt(tab)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void tabsBackExitDialogAndMovieThenSearch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued work from creation, such as the first fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        CommonTabLayout tabs = home.tabLayout;
        assertEquals(3, tabs.getChildCount());
        assertEquals("信号优化", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(R.mipmap.wifi_on, icon(tabs, 0));
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(home.wifiFragment.isHidden());
        assertFalse(home.setFragment.isHidden());
        assertEquals(R.mipmap.my_on, icon(tabs, 2));
        assertEquals(R.mipmap.wifi_off, icon(tabs, 0));

        // Back on a tab opens the exit dialog; cancel dismisses it without finishing.
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.exitDialog.isShowing());

        FragmentManager fragments = home.getSupportFragmentManager();
        // showMovie puts a MovFragment into fl_content. Back then shows SearchIndexFragment
        // instead of the exit dialog.
        home.showMovie(11, "key");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.fl_content) instanceof MovFragment);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.fl_content) instanceof SearchIndexFragment);

        // The exit dialog from before is reused; its confirm button finishes the activity.
        home.exitDialog.findViewById(R.id.btn_sure).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeHoldsThreeTabFragments() {
        // After recreate() there are still exactly three fragments, so the restored tab fragments
        // are not added a second time.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
        assertTrue(home.wifiFragment.isVisible());
    }

    @Test
    public void tabTappedOverMovieOrSearchShowsThatTab() {
        MainActivity home = startOnTab(0);
        // Tapping a tab while the movie screen is up shows that tab and detaches the MovFragment.
        home.showMovie(11, "key");
        shadowOf(Looper.getMainLooper()).idle();
        home.tabLayout.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.setFragment.isVisible());
        assertFalse(home.movFragment.isAdded());
        // No idle between showMovie, back and the tab tap; the tab still shows and the fragment
        // count stays at three.
        home.showMovie(11, "key");
        home.onBackPressed();
        home.tabLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.optimizeFragment.isVisible());
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
    }
}
