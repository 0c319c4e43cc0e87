/*
 * Stand-in for the device camera (there is no camera here): a plain holder that hands the app the
 * frame put in front of it, or null when there is none. Nothing is captured.
 */
package camera;

import android.graphics.Bitmap;

public class CameraFrame {
    /** The frame the camera sees; null means no picture. */
    public static Bitmap next;

    public static Bitmap capture() {
        return next;
    }
}
