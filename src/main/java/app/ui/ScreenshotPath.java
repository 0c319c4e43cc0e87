/*
 * Builds a timestamped PNG path for a new screenshot, under external storage when it is mounted
 * and otherwise under the app's files directory, creating the screenshot folder first.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotPath {

	public static final String screenshotDir = "Wifiess" + File.separator + "Screenshots" + File.separator;
	
	public static String newScreenshotPath(Context context) {
		// HH is the 24-hour field.
		SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String date = dfm.format(new Date());
		
		// Any storage state other than mounted falls back to internal app storage.
		String root = "mounted".equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().toString()
                : context.getFilesDir().toString();
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(root);
		buffer.append(File.separator);
		buffer.append(screenshotDir);
		
		File dir = new File(buffer.toString());
		if(!dir.exists())
			dir.mkdirs();
		
		// Appends Screenshot_, the formatted time and .png to the folder path, so two calls within
		// the same second return the same name.
		buffer = new StringBuffer(buffer.toString());
		buffer.append("Screenshot");
		buffer.append("_");
		buffer.append(date);
        buffer.append(".png");
		
		return buffer.toString();
	}
}
