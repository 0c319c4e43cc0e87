/*
 * Drives the online tab's banner through five cases: shown, closed, reloaded, failing to load, and
 * hidden for a VIP account. A non-zero value in TTAdManager's static failCode makes the next load
 * fail. Both failCode and the persisted VIP flag are reset in finally blocks so they do not leak
 * into other tests.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.talvito.best.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.VipPrefs;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void onlineTabShowsBannerThatDislikeRemovesFailureEmptiesAndVipHides() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_1, 0);
        // Idling lets the fragment switch and the banner callback run before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.onlineFragment.contentLayout;
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        TextView ad = (TextView) container.getChildAt(0);
        assertEquals("AD", ad.getText().toString());
        ad.performClick(); // the user closes the ad: the dislike callback
        assertEquals(0, container.getChildCount());

        // Loading again into the same container brings the banner back as its only child.
        activity.onlineFragment.loadBannerAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        // With any non-zero code the load fails and the container is left empty.
        TTAdManager.failCode = 40001;
        try {
            activity.onlineFragment.loadBannerAd(container);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, container.getChildCount());
        } finally {
            TTAdManager.failCode = 0;
        }

        new VipPrefs().setVip(true);
        try {
            // A fresh activity reads the VIP flag while building the tab, so its container is
            // hidden and never filled.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                    .performIdentifierAction(R.id.navigation_item_1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            container = activity.onlineFragment.contentLayout;
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        } finally {
            new VipPrefs().setVip(false);
        }
    }
}
