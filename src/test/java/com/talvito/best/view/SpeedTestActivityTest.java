/*
 * Runs SpeedTestActivity's start flow, then runs a SpeedTask of its own against a given ping
 * command and URL, wired to the activity's text and progress callbacks. It checks how ping and
 * download results, or their failures, are shown. One case serves a slow file from a local JDK
 * HttpServer; the other uses a missing command and a port expected to refuse. The AsyncTask
 * executor is overridden to hold back the activity's own task, and it is restored after each test
 * along with the server.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import modules.network.speed.SpeedTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
        // Restores the default executor so no later test inherits the no-op one.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** Taps start (holding back the task for the activity's own hosts), then runs one on url with its listeners. */
    private SpeedTestActivity run(String command, String url) throws Exception {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        // A no-op executor drops the task started by the click, so it never runs against the
        // activity's own hosts.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        activity.startButton.performClick();
        // The click posts message 1111 to the activity's handler and shows the progress bar.
        assertTrue(activity.handler.hasMessages(1111));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The default executor is restored here so the test's own task below actually runs.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Before any measurement the activity's task has sampleSize 6 and both gauges sit at 100.
        assertEquals(6, activity.speedTask.sampleSize);
        assertEquals("100", activity.speedometer.speedText);
        assertEquals(100, activity.awesomeSpeedView.position);

        // Sharing the activity's callbacks lets this task's results reach the same views; 3
        // samples 100 ms apart keep the run short.
        SpeedTask task = new SpeedTask(null);
        task.command = command;
        task.url = url;
        task.sampleSize = 3;
        task.intervalMs = 100;
        task.textCallback = activity.speedTask.textCallback;
        task.progressCallback = activity.speedTask.progressCallback;
        task.execute();
        // The task works on a background thread, so the loop sleeps 50 ms and drains the main
        // looper until the start button returns, up to 300 times, which is about 15 s.
        for (int i = 0; i < 300 && activity.startButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        return activity;
    }

    @Test
    public void measuresALocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Streams 40 chunks of 64 KiB with 20 ms pauses, about 2.5 MiB over roughly 0.8 s. A
        // length of 0 means chunked transfer, and write errors after the client stops reading are
        // ignored.
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 40; i++, Thread.sleep(20)) out.write(new byte[65536]);
            } catch (Exception ignored) {
            }
        });
        server.start();
        SpeedTestActivity activity = run("ping -c 1 127.0.0.1",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/file");
        String ping = activity.pingText.getText().toString();
        // Either form is accepted because ping may not be usable where the test runs.
        assertTrue(ping, ping.endsWith(" ms") || ping.startsWith("ping 失败"));
        assertTrue(activity.downloadText.getText().toString().endsWith(" KB/s"));
        assertTrue(activity.speedometer.unit.endsWith("B/s"));
        assertTrue(activity.speedometer.position > 0);
    }

    @Test
    public void failuresAreReportedAsText() throws Exception {
        // With nothing expected to listen on loopback port 1 and no such command, both
        // measurements fail.
        SpeedTestActivity activity = run("no-such-ping-command", "http://127.0.0.1:1/file");
        assertTrue(activity.pingText.getText().toString().startsWith("ping 失败"));
        assertTrue(activity.downloadText.getText().toString().startsWith("下载失败"));
        // A failed run leaves the speedometer at its starting text of 100.
        assertEquals("100", activity.speedometer.speedText);
    }
}
