/*
 * Stores and reads string and int values in the private "common" SharedPreferences file through
 * static methods. init must run first, because every read and write looks up the file through the
 * stored mcontext and would throw a NullPointerException while it is still null.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreference {

	private static CommonPreference instance;
	static Object obj = new Object();

	private static String fileName = "common";

	private CommonPreference() {
	}

	private static Context mcontext;

	public static void init(Context context) {
		mcontext = context;
	}

	public static void savePreference(String name, String key) {

		SharedPreferences sharedata = mcontext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedata.edit();
		ed.putString(name, key);
		// commit writes synchronously, so the value is on disk by the time the method returns.
		ed.commit();
	}

	public static String getPreference(String name) {

		SharedPreferences sharedata = mcontext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);

		// A missing key reads as the empty string here, while getIntPreference reads a missing key
		// as 0.
		return sharedata.getString(name, "");
	}

	public static void saveIntPreference(String name, int key) {

		SharedPreferences sharedata = mcontext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedata.edit();
		ed.putInt(name, key);
		ed.commit();
	}

	public static int getIntPreference(String name) {

		SharedPreferences sharedata = mcontext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);

		return sharedata.getInt(name, 0);
	}

}
