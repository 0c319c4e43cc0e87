/*
 * Checks that package-change broadcasts reach the bus as PackageEvents. send builds a package:
 * intent with the replacing flag, asks the package manager for the receiver the manifest declares
 * for it, and calls that receiver's onReceive directly. While subscribed, the test records each
 * posted event and then compares the whole list.
 */
package com.calretra.filemnger.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calretra.filemnger.event.PackageEvent;
import com.calretra.filemnger.util.RxBus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnInstallReceiverTest {

    /** Delivers the broadcast as the system does to the manifest's receivers (Robolectric does not). */
    private static void send(String action, boolean replacing) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse("package:com.example.app"));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match each of the three actions, or the test stops
        // here instead of delivering to none or to several.
        assertEquals(1, receivers.size());
        // The receiver class is loaded by name and built with its no-argument constructor, as the
        // system does for a manifest receiver.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(context, intent);
    }

    @Test
    public void packageBroadcastsArePostedOnTheBus() throws Exception {
        final List<String> events = new ArrayList<String>();
        Disposable subscription = RxBus.getDefault().toObservable(PackageEvent.class).subscribe(new Consumer<PackageEvent>() {
            @Override
            public void accept(PackageEvent event) {
                // Each event is recorded as its action word and the package data string, for
                // example "add package:com.example.app".
                events.add(event.action + " " + event.packageDataString);
            }
        });
        send(Intent.ACTION_PACKAGE_ADDED, false);
        send(Intent.ACTION_PACKAGE_REMOVED, false);
        // an update: the replacing remove/add pair and the replaced broadcast give one "replace"
        send(Intent.ACTION_PACKAGE_REMOVED, true);
        send(Intent.ACTION_PACKAGE_ADDED, true);
        send(Intent.ACTION_PACKAGE_REPLACED, true);
        // Disposing before the assert stops any later post from changing the list while it is
        // compared.
        subscription.dispose();

        List<String> expected = new ArrayList<String>();
        expected.add("add package:com.example.app");
        expected.add("remove package:com.example.app");
        expected.add("replace package:com.example.app");
        assertEquals(expected, events);
    }
}
