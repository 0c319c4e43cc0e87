/*
 * Creates the holder lazily under a lock, so every caller of getInstance shares one client and its
 * connection pool.
 */
package app.common;

import okhttp3.OkHttpClient;

/**
 * Holds the app's one shared OkHttp client.
 */
public class HttpClientHolder {
    private static HttpClientHolder instance;
    /**
     * Public and not final: reassigning it changes the client for every later caller.
     */
    public OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }
}
