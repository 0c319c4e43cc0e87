/*
 * Keeps a most-recent-first list of keywords as one comma-joined string under "edit_key" in a
 * private preferences file. addEditKey reads the list with getEditKeys, moves the key to the
 * front, and writes the list back.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenrotra.ckmm.VApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditKeyStore
{
	public static SharedPreferences prefs;

	public EditKeyStore()
	{
		// The preferences handle is static, so each new instance reassigns the one shared by all
		// instances.
		prefs = VApp.instance.getSharedPreferences("om.just_exe.linksoft.db.dbs", Context.MODE_PRIVATE);
	}

	public List<String> getEditKeys()
	{
		String joined = prefs.getString("edit_key", "");
		// A stored keyword that contains a comma comes back as separate entries. An empty store
		// splits into a single "", which is cleared below.
		String[] keys = joined.split(",");
		List<String> lst = new ArrayList<String>(Arrays.asList(keys));
		if(lst.size() == 1 && lst.get(0).equals(""))
			lst.clear();
		return lst;
	}

	/**
	 * Records a searched keyword first in the history; an older entry of the same keyword is dropped.
	 */
	public void addEditKey(String key)
	{
		List<String> keys = getEditKeys();
		// Removes only the first equal entry before the key is reinserted at index 0.
		keys.remove(key);
		keys.add(0, key);
		prefs.edit().putString("edit_key", TextUtils.join(",", keys)).commit();
	}
}
