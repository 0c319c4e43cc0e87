/*
 * Holds one shared jdeferred AndroidDeferredManager created when the class loads.
 */
package app.ui.util;

import android.os.Handler;
import android.os.Looper;

public class UiUtil {
	
	public static final org.jdeferred.android.AndroidDeferredManager executor;
	
	static {
		executor = new org.jdeferred.android.AndroidDeferredManager();
		new Handler(Looper.getMainLooper());
	}
}
