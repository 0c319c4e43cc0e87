package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import app.common.HttpClientHolder;

/** For tests: the backend stand-in on the port of R.string.backend_url, and waiting for its answers. */
public class LocalBackend {
    public static BackendServer start(String dataFile) throws IOException {
        return BackendServer.start(URI.create(VApp.appContext.getString(R.string.backend_url)).getPort(), dataFile);
    }

    /** Runs the main looper until the condition holds (the answers come on other threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the shared OkHttp client has no call running, then delivers what they posted. */
    public static void idleUntilCallsEnd() throws InterruptedException {
        Thread.sleep(100);
        idleUntil(() -> HttpClientHolder.getInstance().client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
