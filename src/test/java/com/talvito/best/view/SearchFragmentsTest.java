package com.talvito.best.view;

import static com.talvito.best.view.DrawerHomeTest.select;
import static com.talvito.best.view.DrawerHomeTest.startDrawerApp;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.talvito.best.R;
import com.talvito.best.widget.PayDialog;

import app.common.Labels;
import app.settings.EditKeyStore;
import app.settings.VipPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentsTest {

    static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(MainActivity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void withoutVipEverySearchOpensAGate() {
        MainActivity activity = startDrawerApp();
        SearchIndexFragment index = (SearchIndexFragment) select(activity, R.id.navigation_item_3);
        index.searchInput.setText("动作");
        index.searchButton.performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), started(activity));
        index.tagCloud.getChildAt(0).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipActivity.class.getName(), started(activity));

        activity.showMovFragment(11, "动作", true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.movFragment.submitButton.performClick();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.closeButton.performClick();
        assertFalse(pay.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.movFragment.searchButton.performClick();
        ((PayDialog) ShadowDialog.getLatestDialog()).payButton.performClick();
        assertEquals(VipActivity.class.getName(), started(activity));
        assertTrue(new EditKeyStore().getEditKeys().isEmpty());
    }

    @Test
    public void vipSearchesShowTheResultsPageAndFillTheHistory() {
        MainActivity activity = startDrawerApp();
        new VipPrefs().setVip(true);
        VipPrefs.prefs.edit().putString("yunbos", "http://127.0.0.1/s?wd=,http://127.0.0.1/t?q=").commit();
        SearchIndexFragment index = (SearchIndexFragment) select(activity, R.id.navigation_item_3);
        index.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DrawerHomeTest.shows(activity.getWindow().getDecorView(), "请输入关键词"));

        index.searchInput.setText(" 科幻 ");
        index.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MovFragment results = activity.movFragment;
        assertSame(results, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertTrue(activity.searchMode);
        assertEquals("http://127.0.0.1/s?wd=科幻", shadowOf(results.webView).getLastLoadedUrl());
        assertEquals("科幻", results.searchInput.getAdapter().getItem(0));

        // from the results page: a tag, then a history entry
        results.tagCloud.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MovFragment tagged = activity.movFragment;
        assertEquals("http://127.0.0.1/s?wd=" + Labels.values[0], shadowOf(tagged.webView).getLastLoadedUrl());
        tagged.searchInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/s?wd=科幻", shadowOf(activity.movFragment.webView).getLastLoadedUrl());
        assertEquals(Arrays.asList("科幻", Labels.values[0]), new EditKeyStore().getEditKeys());
    }
}
