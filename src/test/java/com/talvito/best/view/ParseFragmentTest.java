package com.talvito.best.view;

import static com.talvito.best.view.DrawerHomeTest.select;
import static com.talvito.best.view.DrawerHomeTest.startDrawerApp;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.talvito.best.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParseFragmentTest {
    private static final String SAMPLE = "http://xgplayer.com/BigBuckBunny_640x360.m4v";

    @Test
    public void aParseShowsTheResultRowsAndTheSecondIsGated() {
        MainActivity activity = startDrawerApp();
        ParseFragment parse = (ParseFragment) select(activity, R.id.navigation_item_2);
        parse.urlInput.setText(" ");
        parse.parseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DrawerHomeTest.shows(activity.getWindow().getDecorView(), "请输入磁力链接"));
        parse.sampleButton.performClick();
        assertEquals(SAMPLE, parse.urlInput.getText().toString());

        parse.parseButton.performClick();
        assertTrue(parse.refreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(parse.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, parse.resultLayout.getVisibility());
        assertEquals(View.VISIBLE, parse.openPlayerLayout.getVisibility());
        parse.openPlayerButton.performClick();
        SearchFragmentsTest.tap(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SAMPLE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装迅雷影音", ShadowToast.getTextOfLatestToast());
        assertEquals("http://app.mi.com/details?id=com.xunlei.cloud", SearchFragmentsTest.started(activity));

        // the second parse asks for a rating or VIP; rating lifts the limit
        parse.parseButton.performClick();
        SearchFragmentsTest.tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipActivity.class.getName(), SearchFragmentsTest.started(activity));
        parse.parseButton.performClick();
        SearchFragmentsTest.tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), SearchFragmentsTest.started(activity));
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("has_score", false));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        parse.parseButton.performClick();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(parse.refreshLayout.isRefreshing());
    }
}
