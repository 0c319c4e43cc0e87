/*
 * Tests base.api.ApiClient.reportOrder against the local backend. With the server up, one report
 * posts message 19 and the server records exactly one order carrying the channel, product, id and
 * amount sent. With no server, nothing is posted.
 */
package base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.zenrotra.ckmm.VApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;
    private final List<Integer> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what);
        }
    };

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void reportIsRecordedAndAnswered19() throws Exception {
        server = LocalBackend.start(BackendServer.DATA);
        // reportPayment's id comes from getOrderId, which returns this same user id, as the id
        // check below confirms.
        String id = ApiClient.getUserId(VApp.appContext);

        remote.http.api.client.ApiClient.reportPayment(401, "29.9",
                remote.http.api.client.ApiClient.getOrderId(VApp.appContext), 9.9, handler);
        // Waits up to 10 s for the first answer before counting them.
        LocalBackend.idleUntil(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        assertEquals(19, (int) answers.get(0));
        assertEquals(1, server.orders.size());
        JsonObject order = server.orders.get(0);
        assertEquals(401, order.get("channel").getAsInt());
        assertEquals("29.9", order.get("product").getAsString());
        assertEquals(id, order.get("id").getAsString());
        assertEquals(9.9, order.get("amount").getAsDouble(), 0);
        assertTrue(id.length() > 0);
    }

    @Test
    public void reportWithTheServerDownAnswersNothing() throws Exception {
        // No server is started here, so the request fails.
        ApiClient.reportOrder(403, "2999", ApiClient.getUserId(VApp.appContext), 9.9, handler);
        // Waits for the OkHttp call to end and then drains the main looper, so a late answer would
        // still be counted.
        LocalBackend.idleUntilCallsEnd();

        assertTrue(answers.isEmpty());
    }
}
