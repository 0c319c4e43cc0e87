package com.zenrotra.ckmm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.ckmm.app.DemoApplication;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

/**
 * The application. instance and appContext are set first in onCreate, since the preference
 * helpers read them. When the app comes back to the foreground it shows RecomeActivity.
 */
public class VApp extends DemoApplication {
    public static VApp instance;
    public static Context appContext;
    /** Activities started and not yet stopped; none means the app is in the background. */
    public int startedActivities = 0;
    public boolean wasInBackground = false;

    public interface AppCallback {
    }

    @Override
    public void onCreate() {
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        // LeanCloud keeps its files in the app's own directories and queries the backend of R.string.backend_url
        String files = getFilesDir() + "/leancloud/", cache = getCacheDir() + "/leancloud/";
        AppConfiguration.configCacheSettings(files + "persist", files + "data", cache + "file", cache + "query",
                cache + "command", cache + "stats", new InMemorySetting());
        LeanCloud.initialize("ckmm-backend-app", "ckmm-backend-key", getString(R.string.backend_url));
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0 && wasInBackground) {
                    wasInBackground = false;
                    startActivity(new Intent().setClassName(VApp.this, "com.talvito.best.view.RecomeActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) wasInBackground = true;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
