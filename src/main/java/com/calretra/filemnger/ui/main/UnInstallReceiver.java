/*
 * Turns system package broadcasts into PackageEvent posts on the shared RxBus, tagged "add",
 * "remove" or "replace", so subscribers can react to installs, uninstalls and updates without
 * registering their own receivers. Each event carries the intent's data string as the package
 * identifier.
 */
package com.calretra.filemnger.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calretra.filemnger.event.PackageEvent;
import com.calretra.filemnger.util.RxBus.RxBus;

public class UnInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String apkName;
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED: {
                apkName = intent.getDataString();
                boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // Add and remove broadcasts sent as part of an update carry EXTRA_REPLACING true;
                // skipping them here means an update is reported once, as "replace".
                if (!TextUtils.isEmpty(apkName) && !isReplacing) {
                    RxBus.getDefault().post(new PackageEvent(apkName, "add"));
                }
                break;
            }
            case Intent.ACTION_PACKAGE_REMOVED: {
                apkName = intent.getDataString();
                boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(apkName) && !isReplacing) {
                    RxBus.getDefault().post(new PackageEvent(apkName, "remove"));
                }
                break;
            }
            case Intent.ACTION_PACKAGE_REPLACED:
                apkName = intent.getDataString();
                boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // Only updates flagged as replacing are posted, and an empty data string posts
                // nothing.
                if (!TextUtils.isEmpty(apkName) && isReplacing) {
                    RxBus.getDefault().post(new PackageEvent(apkName, "replace"));
                }
                break;
        }
    }
}
