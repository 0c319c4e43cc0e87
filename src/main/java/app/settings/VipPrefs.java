/*
 * Stores VIP status, expiry date and ad-block settings in the app's default shared preferences,
 * each written with a synchronous commit. isVip and isTrialActive return true as soon as certain
 * ApiClient flags are set. Otherwise both fall back to the stored "isvip" boolean, which defaults
 * to false.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrotra.ckmm.VApp;

import com.core.app.api.ApiClient;

public class VipPrefs
{
	public static SharedPreferences prefs;

	public VipPrefs()
	{
		VApp app = VApp.instance;
		// Reassigns the static prefs shared by every instance.
		prefs = PreferenceManager.getDefaultSharedPreferences(VApp.appContext);
	}

	public void setVip(boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isvip", value);
		editor.commit();
	}

	public void setExpireDate(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("expiredate", value);
		editor.commit();
	}

	public void setAdBlock(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("adBlock", value);
		editor.commit();
	}

	public boolean isVip()
	{
		VApp app = VApp.instance;
		Context context = VApp.appContext;
		// Any one of these three flags short-circuits to true before the stored value is read.
		if(ApiClient.isFlagSet("is_vivo_wifi_rwlck_3.8_free_tag"))
		{
			return true;
		}
		if(ApiClient.isFlagSet("is_vivo_recome_free_tag"))
		{
			return true;
		}
		if(ApiClient.isFlagSet("is_vivo_rwlck_not_init_sdk_tag"))
		{
			return true;
		}
		return prefs.getBoolean("isvip",false);
	}

	/**
	 * Checks two of the three flags that isVip checks, not "is_vivo_recome_free_tag", and then
	 * reads the same "isvip" value.
	 */
	public boolean isTrialActive()
	{
		VApp app = VApp.instance;
		Context context = VApp.appContext;
		if(ApiClient.isFlagSet("is_vivo_wifi_rwlck_3.8_free_tag"))
		{
			return true;
		}
		if(ApiClient.isFlagSet("is_vivo_rwlck_not_init_sdk_tag"))
		{
			return true;
		}
		return prefs.getBoolean("isvip",false);
	}
}
