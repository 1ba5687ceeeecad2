/*
 * Builds the qq login parameter map. It takes the app id and key from the config held by
 * QuanoraService, adds the fixed type "qq", and adds the user's open id.
 */
package com.quanora.model;

import com.quanora.global.QuanoraService;

import java.util.HashMap;
import java.util.Map;

/**
 * qq官方用户数据;
 *
 */
public class YYBQQUserInfo implements YYBUserInfo.Api {

	@Override
	public Map<String, String> buildMapParameter(YYBUserInfo yybUserInfo) {
		String appId = QuanoraService.getInstance().getYybConfig().getQqId();
		String appKey = QuanoraService.getInstance().getYybConfig().getQqKey();

		Map<String, String> map = new HashMap<String, String>();
		map.put("appid", appId);
		map.put("appkey", appKey);
		map.put("type", "qq");
		map.put("openid", yybUserInfo.getOpenId());
		// The openkey entry takes the access token, not the user's openKey field.
		map.put("openkey", yybUserInfo.getAccessToken());
		return map;
	}

}
