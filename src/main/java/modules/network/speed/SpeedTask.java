/*
 * Runs one measurement per execute call: doInBackground calls ping and then download, and passes
 * each result to publishProgress with a tag string as the first value. download also publishes a
 * tagged rate for each sample. onProgressUpdate reads the tag to pick the callback, and
 * onPostExecute ends the run with onFinish. The public fields command, url, sampleSize and
 * intervalMs are read on the worker thread, so they must be set before execute; a callback left
 * null is skipped.
 */
package modules.network.speed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Measures the network off the main thread: runs the ping command and reports its delay, then
 * downloads url, reporting the byte rate every intervalMs, sampleSize times. Results reach the
 * callbacks on the main thread; a failure is reported as text.
 */
public class SpeedTask extends AsyncTask<Void, Object, Void> {
    public interface TextCallback {
        void onPing(String text);

        void onDownload(String text);

        void onFinish();
    }

    public interface ProgressCallback {
        /** Bytes per second over the last sample. */
        void onProgress(long bandwidth);
    }

    public final Context context;
    public String command;
    public String url;
    public int sampleSize;
    public long intervalMs;
    public TextCallback textCallback;
    public ProgressCallback progressCallback;

    public SpeedTask(Context context) {
        this.context = context;
    }

    /**
     * Uses the thread-pool executor instead of AsyncTask's default serial one, so the measurement
     * does not wait behind other queued tasks.
     */
    public void execute() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        publishProgress("ping", ping());
        publishProgress("download", download());
        return null;
    }

    /** The average round trip the command prints, or why there is none. */
    public String ping() {
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) output.append(line).append('\n');
            process.waitFor();
            // Matches the summary's min/avg/max figures and captures the second one, the average:
            // for "= 10.1/12.3/15.0/1.2 ms" the result is "12.3 ms".
            Matcher average = Pattern.compile("= [\\d.]+/([\\d.]+)/").matcher(output);
            if (average.find()) return average.group(1) + " ms";
            return "ping 失败";
        } catch (Exception e) {
            return "ping 失败: " + e.getMessage();
        }
    }

    public String download() {
        long total = 0;
        long started = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int samples = 0;
            long sampleStart = System.currentTimeMillis();
            long sampleBytes = 0;
            // Stops after sampleSize samples or at the end of the stream, whichever comes first. A
            // sample closes only once at least intervalMs has passed since the previous one, so
            // one slow read can stretch a sample past intervalMs.
            for (int n; samples < sampleSize && (n = in.read(buffer)) != -1; ) {
                sampleBytes += n;
                total += n;
                long now = System.currentTimeMillis();
                if (now - sampleStart >= intervalMs) {
                    // Bytes per second over the sample: 262144 bytes in 500 ms gives 262144 * 1000
                    // / 500 = 524288. The long result is boxed to Long, which onProgressUpdate
                    // casts back.
                    publishProgress("progress", sampleBytes * 1000 / (now - sampleStart));
                    samples++;
                    sampleStart = now;
                    sampleBytes = 0;
                }
            }
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            return "下载失败: " + e.getMessage();
        }
        long elapsed = Math.max(1, System.currentTimeMillis() - started);
        // The clock starts before the connection opens, so setup time counts too. For 2048000
        // bytes in 1000 ms the result is 2048000 * 1000 / 1000 / 1024 = 2000 KB/s; the floor of 1
        // ms keeps the division defined.
        return total * 1000 / elapsed / 1024 + " KB/s";
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if ("progress".equals(values[0])) {
            if (progressCallback != null) progressCallback.onProgress((Long) values[1]);
        } else if (textCallback != null) {
            if ("ping".equals(values[0])) textCallback.onPing((String) values[1]);
            else textCallback.onDownload((String) values[1]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (textCallback != null) textCallback.onFinish();
    }
}
