/*
 * Reads app configuration from two places. One is the APPGAME_SECRET entry of the manifest
 * meta-data. The other is the qqId, qqKey, wxId, wxKey and payKey entries of the sdk.properties
 * asset, which are trimmed and copied into a YYBConfig.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanora.model.YYBConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigUtil {

	/**
	 * 获取APPGAME_SECRET meta_data
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getAppgameAppSecret(Context ctx) {
		ApplicationInfo info = null;
		try {
			info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// A missing package or a missing meta-data bundle yields "-1", while a bundle that lacks
		// the key yields null from getString.
		if (info == null || info.metaData == null)
			return "-1";
		return info.metaData.getString("APPGAME_SECRET");
	}

	/**
	 * 
	 * @param cxt
	 * @return 获取本地sdk.properties中申请的各种appid,appkey
	 */
	public static YYBConfig getYybConfig(Context cxt) {
		Properties pro = new Properties();
		YYBConfig config = new YYBConfig();
		String[] array = new String[] { "qqId", "qqKey", "wxId", "wxKey",
				"payKey" };
		// If the asset is missing or unreadable, the error is only printed and pro stays empty, so
		// every field below is set to the empty string.
		try (InputStream inputStream = cxt.getAssets().open("sdk.properties")) {
			pro.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String one : array) {
			// The "" default keeps trim from failing on absent keys; a line "qqId= 123 " loads as
			// "123 " and is stored as "123".
			String temp = pro.getProperty(one,"");
			temp = temp.trim();
			if (one.equals("qqId")) {
				config.setQqId(temp);
			} else if (one.equals("qqKey")) {
				config.setQqKey(temp);
			} else if (one.equals("wxId")) {
				config.setWxId(temp);
			} else if (one.equals("wxKey")) {
				config.setWxKey(temp);
			} else if (one.equals("payKey")) {
				config.setPayKey(temp);
			}
		}
		return config;
	}

}
