package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdManager;

import java.util.Calendar;
import java.util.Random;

import push.PushService;

public class AppUtils {
    public static final Random random = new Random();

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** The date the given number of months from now, in DateUtils' format. */
    public static String getExpireDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return DateUtils.format(calendar.getTime());
    }

    public static String getDateAfter(int months) {
        return getExpireDate(months);
    }

    /** A random int from low to high, both included. */
    public static int randomInt(int low, int high) {
        return low + random.nextInt(high - low + 1);
    }

    public static int randomScore(int low, int high) {
        return randomInt(low, high);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Decided by the country of the app's locale. */
    public static boolean isInChina(Context context) {
        return "CN".equals(context.getResources().getConfiguration().locale.getCountry());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setPersonalizedPush(String flag) {
        PushService.setPersonalizedPush(flag);
    }

    /** Lets the full-screen splash draw under the status bar. */
    public static void initStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static TTAdManager getAdManager(Context context) {
        return new TTAdManager();
    }

    /** The banner's width in dp: the screen's width. */
    public static float getAdWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }

    /** The banner's height in dp, at the usual 6.4:1 banner shape. */
    public static float getAdHeight(Context context) {
        return getAdWidth(context) / 6.4f;
    }
}
