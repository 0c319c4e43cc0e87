/*
 * Stand-in for the push service (not rebuilt): it records the personalized-push choice the app hands
 * it and sends nothing.
 */
package push;

public class PushService {
    /** The last choice handed over: "1" on, "0" off, null before any. */
    public static String personalizedPush;

    public static void setPersonalizedPush(String flag) {
        personalizedPush = flag;
    }
}
