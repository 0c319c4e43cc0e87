package com.core.app.api;

import com.zenrotra.ckmm.VApp;

public class ApiClient {
    /** Where app.network.ApiClient.queryAppConfig keeps the flags of the config it fetched. */
    public static final String CONFIG_STORE = "app_config";

    /** The flag's value in the config last fetched from the backend; false when absent. */
    public static boolean isFlagSet(String key) {
        return VApp.appContext.getSharedPreferences(CONFIG_STORE, 0).getBoolean(key, false);
    }
}
