/*
 * Deletes everything inside the app cache directory in the background, showing a toast before
 * starting and another on the UI thread when finished.
 */
package app.ui.listener;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import com.zenrotra.ckmm.home.SetFragment;

public class CacheClearTask extends AsyncTask<Object, Object, Object> {
	
	public final SetFragment fragment;
	
	public CacheClearTask(SetFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public Object doInBackground(Object... params) {
		// Empties the app's cache directory; the directory itself stays.
		deleteContents(this.fragment.context.getCacheDir());
		return null;
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a readable directory, which ends recursion
		// there.
		if (files == null) return;
		for (File file : files) {
			// Children go first because File.delete fails on a non-empty directory.
			if (file.isDirectory()) deleteContents(file);
			file.delete();
		}
	}
	
	@Override
	public void onPostExecute(Object result) {
		Toast.makeText(this.fragment.getActivity(), "缓存清理成功!", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onPreExecute() {
		Toast.makeText(this.fragment.context, "开始清理缓存。", Toast.LENGTH_LONG).show();
	}
}
