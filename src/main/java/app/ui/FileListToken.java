/*
 * Captures the List<File> generic type for Gson; the callback argument is ignored.
 */
package app.ui;

import com.zenrotra.ckmm.VApp.AppCallback;

import java.io.File;
import java.util.List;

public class FileListToken  extends com.google.gson.reflect.TypeToken<List<File>>{
	@SuppressWarnings("unused")
	public FileListToken(AppCallback callback) {}
}
