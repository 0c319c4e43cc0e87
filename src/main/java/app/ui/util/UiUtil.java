package app.ui.util;

import android.os.Handler;
import android.os.Looper;

public class UiUtil {
	
	/**
	 * Shared instance, created once when the class is first loaded.
	 */
	public static final j.b.i.a executor;
	
	static {
		executor = new j.b.i.a();
		new Handler(Looper.getMainLooper());
	}
}
