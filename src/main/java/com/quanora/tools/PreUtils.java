/*
 * Saves and reads an access token in the private "YSDK" SharedPreferences file. getInstance
 * returns one shared PreUtils but reopens the preferences from the given Context on every call. It
 * must therefore be called before setAccessToken or getAccessToken, which use that static handle.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PreUtils {

	private static SharedPreferences preferences = null;
	private static PreUtils appConfigPreference = null;
	private static Object[] objects = new Object[] {};

	private static final String PERFERENCE_NAME = "YSDK";

    private static final String ACCESS_TOKEN = "accessToken";

	public static PreUtils getInstance(Context ctx) {
		if (null == appConfigPreference) {
			synchronized (objects) {
				appConfigPreference = new PreUtils();
			}
		}
		preferences = ctx.getSharedPreferences(PERFERENCE_NAME,
				Context.MODE_PRIVATE);
		return appConfigPreference;
	}

    public void setAccessToken(String accessToken){
        putString(ACCESS_TOKEN,accessToken);
    }

    public String getAccessToken(){
        // A token that was never saved reads as the empty string.
        return getString(ACCESS_TOKEN,"");
    }


	private void putString(String keyString, String values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(keyString, values);
		editor.commit();
	}

	private String getString(String keyString, String defaultValues) {

		return preferences.getString(keyString, defaultValues);
	}

}
