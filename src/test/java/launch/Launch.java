package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.LocalBackend;

/**
 * The start runner: `mvn -q test -Dtest=Launch [-Dlaunch=<activity class>]` starts the backend stand-in
 * (stubs/backend, shipped data), then the activity from its launcher intent (default: the splash launcher),
 * lets its posted delays and background work run, follows the activities it starts, then prints the class
 * of the activity in front and the texts visible in its window and in a dialog over it. Where Robolectric has
 * native graphics (x86_64, set by the pom's launch profile) it saves the screen to target/launch.png;
 * elsewhere it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        BackendServer backend = LocalBackend.start(BackendServer.DATA);
        String name = System.getProperty("launch", "com.zenrotra.ckmm.splash.SplashActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenrotra.ckmm", name);
        Activity front = start(intent);
        for (Intent next; (next = shadowOf(front).getNextStartedActivity()) != null
                || (next = shadowOf(front.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) front = start(next); // not a system screen such as a permission request
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        print(front.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        save(front, dialog != null && dialog.isShowing() ? dialog : null);
        backend.stop();
    }

    /** Starts the activity and runs the main looper for 5 s of its clock and of real time. */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(Activity activity, Dialog dialog) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No native graphics on this machine: no target/launch.png");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launch.png");
    }
}
