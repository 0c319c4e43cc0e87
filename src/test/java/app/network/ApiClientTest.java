/*
 * Starts the local backend on a config file written for this test, calls ApiClient.queryAppConfig
 * and records the messages it posts to a main-looper handler. It expects two messages in order:
 * the ad-block list under 111, then the expiry date under 19. It also checks that the flags sent
 * replace the ones stored before.
 */
package app.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrotra.ckmm.VApp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the message once handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void stopServer() {
        // Null when the test failed before the server started.
        if (server != null) server.stop();
    }

    /** This test's own data holds an expiry date (the shipped data never does): 111 with the list, then 19. */
    @Test
    public void configReplacesTheFlagsAndPostsTheListAndTheExpiryDate() throws Exception {
        File data = folder.newFile("backend.json");
        Files.write(data.toPath(), ("{\"config\": {\"adBlock\": \"ads.test,/banner/\", \"expireDate\": \"2020-01-31\","
                + " \"flags\": {\"is_change_local\": true, \"is_change_qq\": false}}}").getBytes(UTF_8));
        // Stored before the query so the last assertion can show that the new config replaces the
        // stored flags rather than adding to them.
        VApp.appContext.getSharedPreferences(com.core.app.api.ApiClient.CONFIG_STORE, 0).edit()
                .putBoolean("is_show_wxpay", true).commit();
        server = LocalBackend.start(data.getPath());

        ApiClient.queryAppConfig(handler);
        // Waits up to 10 s for both messages; the size check below reports any shortfall.
        LocalBackend.idleUntil(() -> messages.size() == 2);

        assertEquals(2, messages.size());
        assertEquals(111, messages.get(0).what);
        assertEquals("ads.test,/banner/", messages.get(0).obj);
        assertEquals(19, messages.get(1).what);
        assertEquals("2020-01-31", messages.get(1).obj);
        assertTrue(base.api.ApiClient.isFeatureEnabled("is_change_local"));
        // A flag sent as false reads as false.
        assertFalse(base.api.ApiClient.isFeatureEnabled("is_change_qq"));
        assertFalse("a flag of an earlier config", base.api.ApiClient.isFeatureEnabled("is_show_wxpay"));
    }
}
