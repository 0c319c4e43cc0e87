package helper;

import android.app.Activity;
import android.content.Context;

public class ApiClient {
    /** The one store of the app's switches and permission notes. */
    public static final String STORE = "app_settings";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /** Finishes the activity behind the context and the rest of its task. */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
