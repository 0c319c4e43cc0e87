package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvito.best.R;
import com.talvito.best.widget.DutyDialog;

import app.settings.VipPrefs;

import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerHomeTest {

    /** The drawer app from its launcher screen: the start button opens talvito MainActivity. */
    static MainActivity startDrawerApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.startButton).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment select(MainActivity activity, int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void disclaimerIsAskedUntilAccepted() {
        MainActivity first = startDrawerApp();
        DutyDialog declined = (DutyDialog) ShadowDialog.getLatestDialog();
        assertTrue(declined.isShowing());
        declined.no.performClick();
        assertFalse(declined.isShowing());
        SharedPreferences config = first.getSharedPreferences("config", Activity.MODE_PRIVATE);
        assertFalse(config.getBoolean("has_duty", true));

        startDrawerApp();
        DutyDialog accepted = (DutyDialog) ShadowDialog.getLatestDialog();
        assertNotSame(declined, accepted);
        accepted.yes.performClick();
        assertTrue(config.getBoolean("has_duty", false));

        startDrawerApp();
        assertSame(accepted, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerSectionsMenuAndBack() {
        MainActivity activity = startDrawerApp();
        assertEquals("首页", activity.getSupportActionBar().getTitle());
        assertTrue(select(activity, R.id.navigation_item_3) instanceof SearchIndexFragment);
        assertEquals("资源搜索", activity.getSupportActionBar().getTitle());
        assertTrue(select(activity, R.id.navigation_item_1) instanceof OnLineFragment);
        assertEquals("磁力解析", activity.getSupportActionBar().getTitle());
        assertTrue(select(activity, R.id.navigation_item_2) instanceof ParseFragment);
        assertEquals("云播解析", activity.getSupportActionBar().getTitle());
        assertEquals(20, ((MovFragment) select(activity, R.id.navigation_item_4)).searchType);
        assertEquals("会员福利", activity.getSupportActionBar().getTitle());
        assertEquals(100, ((MovFragment) select(activity, R.id.navigation_item_0)).searchType);
        select(activity, R.id.navigation_item_5);
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the VIP page is started for a result; its result updates the drawer
        Menu drawer = activity.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.navigation_item_4).isVisible());
        shadowOf(activity).clickMenuItem(R.id.actions_goto_pro);
        Intent vip = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        new VipPrefs().setVip(true);
        shadowOf(activity).receiveResult(vip, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.findItem(R.id.navigation_item_4).isVisible());

        // back: the open drawer first, then the web history, then the search results, then twice to leave
        activity.showMovFragment(11, "k", true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.drawerLayout.openDrawer(activity.navigationView, false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.searchMode);
        activity.drawerLayout.closeDrawer(activity.navigationView, false);
        shadowOf(activity.movFragment.webView).pushEntryToHistory("http://127.0.0.1/results");
        shadowOf(activity.movFragment.webView).pushEntryToHistory("http://127.0.0.1/other");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.movFragment.webView).getGoBackInvocations());
        assertTrue(activity.searchMode);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.searchMode);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchIndexFragment);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishCancelsTheSharedClientsCalls() throws Exception {
        MainActivity activity = startDrawerApp();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Call call = activity.settings.client.newCall(
                    new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, java.io.IOException e) {
                }

                @Override
                public void onResponse(Call c, Response r) {
                }
            });
            activity.finish();
            assertTrue(call.isCanceled());
        }
    }

    @Test
    public void settingsScreenHasItsTitleAndBackArrow() {
        MainActivity home = startDrawerApp();
        select(home, R.id.navigation_item_5);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("使用设置", settings.toolbar.getTitle());
        for (int i = 0; i < settings.toolbar.getChildCount(); i++) {
            if (settings.toolbar.getChildAt(i) instanceof ImageButton) settings.toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }
}
