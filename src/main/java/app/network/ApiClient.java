/*
 * Requests the backend's /config path asynchronously with the shared OkHttp client. On the
 * response thread it replaces the flag store with the returned flags, then posts the ad-block list
 * and any expiry date to the caller's handler. A failed call or a bad response posts nothing and
 * leaves the store untouched.
 */
package app.network;

import android.content.SharedPreferences;
import android.os.Handler;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import app.common.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    /** Fetches the app config; posts 111 with the ad-block list, and 19 when it holds an expiry date. */
    public static void queryAppConfig(final Handler handler) {
        Request request = new Request.Builder()
                .url(VApp.appContext.getString(R.string.backend_url) + "/config")
                .build();
        // enqueue runs these callbacks on an OkHttp background thread, which is why results go
        // through the handler rather than touching views.
        HttpClientHolder.getInstance().client.newCall(request).enqueue(new Callback() {
            // A network failure is ignored: no message is posted, and the stored flags keep their
            // earlier values.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject config;
                try {
                    // A non-2xx status or an unparsable body returns before the store is cleared,
                    // so earlier flags survive. The finally block closes the response on every
                    // path, including these early returns.
                    if (!response.isSuccessful()) return;
                    config = new JSONObject(response.body().string());
                } catch (Exception e) {
                    return;
                } finally {
                    response.close();
                }
                // The store holds the flags of this config alone, for com.core.app.api.ApiClient.isFlagSet
                SharedPreferences.Editor editor = VApp.appContext
                        .getSharedPreferences(com.core.app.api.ApiClient.CONFIG_STORE, 0).edit().clear();
                JSONObject flags = config.optJSONObject("flags");
                if (flags != null) {
                    for (Iterator<String> keys = flags.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optBoolean gives true for true or the string "true", and false for a
                        // missing, non-boolean or other value.
                        editor.putBoolean(key, flags.optBoolean(key));
                    }
                }
                // Committed even when flags is absent, so a config without flags leaves the store
                // empty.
                editor.commit();
                // Message 111 is sent on every successful parse, carrying an empty string when
                // adBlock is missing.
                handler.obtainMessage(111, config.optString("adBlock", "")).sendToTarget();
                String expireDate = config.optString("expireDate", "");
                // Message 19 goes out only for a non-empty expireDate; e.g. {"expireDate":""} or a
                // missing key sends nothing.
                if (!expireDate.isEmpty()) {
                    handler.obtainMessage(19, expireDate).sendToTarget();
                }
            }
        });
    }
}
