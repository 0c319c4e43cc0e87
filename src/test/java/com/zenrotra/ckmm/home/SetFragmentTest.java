/*
 * Robolectric tests for the settings tab (SetFragment inside MainActivity). The tests cover which
 * rows are shown, the screens and intents their taps start, the version and feedback dialogs,
 * cache cleaning, and the sort-mode dialog. Each test gets the fragment from host() and taps rows
 * through click(), which returns the next intent the activity started.
 */
package com.zenrotra.ckmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.talvito.best.view.AboutActivity;
import com.talvito.best.view.VipActivity;
import com.talvito.best.view.WebActivity;
import com.talvito.best.widget.ItemView;
import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.ui.WifiActivity;

import app.common.ChangeNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    /**
     * Tab 2 of the home activity holds SetFragment.
     */
    private SetFragment host() {
        return MainActivityTest.startOnTab(2).setFragment;
    }

    /**
     * Runs the main looper after the tap so posted starts happen. Returns null when nothing was
     * started.
     */
    private static Intent click(SetFragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void rowsShowAndStartTheirScreens() {
        SetFragment fragment = host();
        View view = fragment.getView();
        for (int id : new int[]{R.id.item_feedback, R.id.item_share, R.id.item_cache_clean, R.id.item_version_check,
                R.id.item_user_argr, R.id.item_private, R.id.item_about_us, R.id.item_score}) {
            ItemView row = view.findViewById(id);
            assertTrue(row.isShown());
            assertTrue(row.getText().length() > 0);
            assertNotNull(row.getCompoundDrawables()[0]);
        }
        // These rows are GONE. performClick still runs their listeners, so the tests below tap
        // them anyway.
        for (int id : new int[]{R.id.item_vip, R.id.item_sort_mode, R.id.item_wifi_view, R.id.item_push_set,
                R.id.item_speed_test, R.id.item_accessibility, R.id.item_manual}) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }

        // Agreement and privacy rows both open WebActivity, told apart by their title extra.
        Intent agreement = click(fragment, R.id.item_user_argr);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getStringExtra("title"));
        assertEquals("隐私政策", click(fragment, R.id.item_private).getStringExtra("title"));
        // Share sends an ACTION_SEND text beginning with the app's bracketed tag.
        Intent share = click(fragment, R.id.item_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("[WiFi查看密码]"));
        // The rating row opens the market page of the app's own package.
        assertEquals("market://details?id=com.zenrotra.ckmm", click(fragment, R.id.item_score).getDataString());
        assertEquals(WifiActivity.class.getName(), click(fragment, R.id.item_wifi_view).getComponent().getClassName());
        assertEquals(VipActivity.class.getName(), click(fragment, R.id.item_vip).getComponent().getClassName());

        Intent about = click(fragment, R.id.item_about_us);
        // Builds AboutActivity from the exact intent the about row fired.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version: V1.0", aboutActivity.versionText.getText().toString());
        // The ICP line opens WebActivity on the registry URL.
        aboutActivity.icpText.performClick();
        Intent icp = shadowOf(aboutActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), icp.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/", icp.getStringExtra("url"));
    }

    @Test
    public void versionAndFeedbackDialogs() {
        SetFragment fragment = host();
        // The version check opens an AlertDialog with the version title and an up-to-date message.
        click(fragment, R.id.item_version_check);
        AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本: V1.0", shadowOf(version).getTitle().toString());
        assertEquals("当前为最新版本.", shadowOf(version).getMessage().toString());

        click(fragment, R.id.item_feedback);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(feedback).getMessage().toString().contains("@mail.example"));
        // The positive button copies the contact address to the clipboard, shows a toast and
        // closes the dialog.
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());

        click(fragment, R.id.item_feedback);
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void cacheCleanEmptiesTheCacheDirectory() throws Exception {
        SetFragment fragment = host();
        // A nested directory plus a top-level file, so the clean must delete files and directories
        // alike.
        File dir = new File(fragment.getActivity().getCacheDir(), "images");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "a.png")).close();
        new FileOutputStream(new File(fragment.getActivity().getCacheDir(), "b.tmp")).close();

        click(fragment, R.id.item_cache_clean);
        // Cleaning finishes off the main thread. The loop polls up to 100 times at 50 ms (about
        // five seconds), running the looper until the success toast shows.
        for (int i = 0; i < 100 && !"缓存清理成功!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("缓存清理成功!", ShadowToast.getTextOfLatestToast());
        // Nothing remains in the cache dir, not even the images directory.
        assertEquals(0, fragment.getActivity().getCacheDir().listFiles().length);
    }

    @Test
    public void sortModeDialogStoresTheChoiceAndTellsListeners() {
        SetFragment fragment = host();
        final List<String> told = new ArrayList<>();
        // Records each change as "sortMode ascending", for example "2 true".
        ChangeNotifier.Listener listener = (sortMode, ascending) -> told.add(sortMode + " " + ascending);
        ChangeNotifier notifier = ChangeNotifier.getInstance(fragment.getActivity());
        // The listener is added to the notifier's list directly. The finally block removes it so
        // later tests don't receive its calls.
        notifier.listeners.add(listener);
        try {
            SharedPreferences config = fragment.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            click(fragment, R.id.item_sort_mode);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 is the signal-strength choice.
            assertEquals("按信号", shadowOf(dialog).getItems()[1].toString());
            // Picking item 2 and pressing positive saves SortUp true with SortMode and Index both
            // 2.
            shadowOf(dialog).clickOnItem(2);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(config.getBoolean("SortUp", false));
            assertEquals(2, config.getInt("SortMode", -1));
            assertEquals(2, config.getInt("Index", -1));

            click(fragment, R.id.item_sort_mode);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The negative button also saves the pick; it differs only in storing SortUp false.
            shadowOf(dialog).clickOnItem(1);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(config.getBoolean("SortUp", true));
            assertEquals(1, config.getInt("SortMode", -1));
            assertEquals(1, config.getInt("Index", -1));
            // One call per saved choice, in order.
            assertEquals("[2 true, 1 false]", told.toString());
        } finally {
            notifier.listeners.remove(listener);
        }
    }
}
