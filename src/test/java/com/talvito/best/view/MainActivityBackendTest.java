/*
 * Starts MainActivity against a local backend serving BackendServer.DATA, then checks what lands
 * in VipPrefs.prefs and in the feature switches. A second case starts it with no server and checks
 * that nothing is stored. Each test starts its own server if it needs one, and stopServer shuts it
 * down afterwards.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.VipPrefs;
import backend.BackendServer;
import backend.LocalBackend;

/** The drawer home started by its intent fetches the config and the CloudBo list from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBackendTest {
    /**
     * Stays null in the server-down case, which is why stopServer checks before stopping.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void startStoresAdBlockAndUrlsNewestFirst() throws Exception {
        server = LocalBackend.start(BackendServer.DATA);
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = VipPrefs.prefs;
        // The backend calls finish asynchronously, so the test idles until the "yunbos" key
        // appears before asserting anything.
        LocalBackend.idleUntil(() -> prefs.contains("yunbos"));

        assertEquals("ads.example.com,/adv/,tracker.example.net", prefs.getString("adBlock", null));
        // The three search URLs are stored as one comma-joined string in the order a, b, c.
        assertEquals("https://vod-a.example.com/search.html?wd=,https://vod-b.example.com/search.html?wd=,"
                + "https://vod-c.example.com/search.html?wd=", prefs.getString("yunbos", null));
        assertTrue(base.api.ApiClient.isFeatureEnabled("is_show_wxpay"));
        assertFalse(base.api.ApiClient.isFeatureEnabled("is_change_qq"));
        assertFalse(remote.http.api.client.ApiClient.isSwitchOn("is_change_local"));
        // With no expiry date stored, neither VIP nor the trial is active.
        assertNull(prefs.getString("expiredate", null));
        assertFalse(new VipPrefs().isVip());
        assertFalse(new VipPrefs().isTrialActive());
    }

    @Test
    public void startWithTheServerDownShowsTheScreenAndStoresNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no key to wait for here, so the test waits for the backend calls to end,
        // whatever their outcome, while the screen still shows.
        LocalBackend.idleUntilCallsEnd();

        assertTrue(activity.findViewById(R.id.drawer_layout).isShown());
        SharedPreferences prefs = VipPrefs.prefs;
        assertFalse(prefs.contains("adBlock"));
        assertFalse(prefs.contains("yunbos"));
        assertFalse(prefs.contains("isvip"));
        // The config store named by CONFIG_STORE must also stay empty.
        assertTrue(VApp.appContext.getSharedPreferences(com.core.app.api.ApiClient.CONFIG_STORE, 0).getAll().isEmpty());
    }
}
