/*
 * Static backend helpers. reportOrder turns an order into JSON, posts it with the shared OkHttp
 * client and signals the caller's Handler only when the server confirms it. getUserId creates a
 * random per-install id once and keeps it in the "install" preferences. isFeatureEnabled reads a
 * stored config flag.
 */
package base.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.VApp;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

import app.common.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {
    /** Reports a completed payment to the backend; posts 19 to the handler once it is recorded. */
    public static void reportOrder(int channel, String product, String id, double amount, final Handler handler) {
        JSONObject order = new JSONObject();
        // JSONObject.put(String, double) throws for a NaN or infinite amount; the catch then
        // returns and no request is sent.
        try {
            order.put("channel", channel);
            order.put("product", product);
            order.put("id", id);
            order.put("amount", amount);
        } catch (Exception e) {
            return;
        }
        // The endpoint is the backend_url string resource followed by "/order", and the body is
        // the JSON text sent as UTF-8 JSON.
        Request request = new Request.Builder()
                .url(VApp.appContext.getString(R.string.backend_url) + "/order")
                .post(RequestBody.create(order.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so the result
        // reaches the caller through the Handler.
        HttpClientHolder.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean recorded;
                try {
                    // The order counts as recorded only when the status is 2xx and the body's JSON
                    // has "success" true. optBoolean gives false when the key is missing, and a
                    // body that is not JSON throws into the catch.
                    recorded = response.isSuccessful()
                            && new JSONObject(response.body().string()).optBoolean("success");
                } catch (Exception e) {
                    recorded = false;
                } finally {
                    // The response is closed in finally so its connection is released whether
                    // parsing succeeded or failed.
                    response.close();
                }
                if (recorded) {
                    // A failure, an error status or a false answer sends nothing, so the handler
                    // only ever hears of success as a message whose what is 19.
                    handler.sendEmptyMessage(19);
                }
            }
        });
    }

    /** One stable id for this install, made on the first call. */
    public static synchronized String getUserId(Context context) {
        // The method is synchronized so two concurrent first calls cannot each create and store a
        // different id.
        SharedPreferences install = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String id = install.getString("user_id", null);
        if (id == null) {
            // A dashless UUID is 32 hex characters. commit writes synchronously, so the id is
            // stored before it is returned.
            id = UUID.randomUUID().toString().replace("-", "");
            install.edit().putString("user_id", id).commit();
        }
        return id;
    }

    public static boolean isFeatureEnabled(String key) {
        return com.core.app.api.ApiClient.isFlagSet(key);
    }
}
