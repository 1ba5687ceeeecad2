/*
 * Holds one logged-in user's credentials, copied from a login result, and turns them into request
 * payloads. The platform given at construction picks type and openKey. buildJsonObject and
 * buildGotUserMap branch on the same platform, and buildGotUserMap hands off to YYBQQUserInfo or
 * YYBWXUserInfo. ts and zoneId are filled only by setters, so set them before calling
 * buildJsonObject.
 */
package com.quanora.model;

import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.tools.HLog;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体数据
 *
 */
public class YYBUserInfo {

	public interface Api {
		Map<String, String> buildMapParameter(YYBUserInfo userInfo);
	}

	/**
	 * masterSDK and userLoginRet are kept from construction, and getMasterSDK returns the former.
	 */
	private YybSDK			masterSDK;
	private YYBPlatform		msPlatform;
	private UserLoginRet	userLoginRet;
	/**openId*/
	private String			openId;
	/**openKey*/
	private String			openKey;
	/**平台*/
	private String			pf;
	/**pfKey*/
	private String			pfKey;
	/**ts*/
	private String			ts;
	/**服务ID*/
	private String			zoneId;
	
	/**
	 * accessToken
	 */
	private String			accessToken;
	/**
	 * 用户的平台类型;值为"wx"或"qq"
	 */
	private String			type;

	/**
	 * For a platform other than QQ or WX, type and openKey stay null. The token type number passed
	 * to getTokenByType differs per branch.
	 */
	public YYBUserInfo(YybSDK sdk, UserLoginRet ret, YYBPlatform ysdkPlatform) {
		this.masterSDK = sdk;
		this.msPlatform = ysdkPlatform;
		this.userLoginRet = ret;

		openId = ret.open_id;
		pf = ret.pf;
		pfKey = ret.pf_key;
		accessToken = ret.getAccessToken();

		// type follows the same two-platform check as buildJsonObject, so both agree on "qq" or
		// "wx".
		if (ysdkPlatform == YYBPlatform.QQ) {
			// qq登陆方式;
			type = "qq";
			openKey = ret.getTokenByType(2).value;
		} else if (ysdkPlatform == YYBPlatform.WX) {
			type = "wx"; // 微信登陆方式;
			openKey = ret.getTokenByType(3).value;
		}

	}

	/**
	 * The org.json put call removes a key when its value is null, so ts and zoneid are missing
	 * until their setters run. A JSONException is swallowed and the fields put so far are
	 * returned. Every call also logs the open id.
	 */
	public JSONObject buildJsonObject() {
		JSONObject userinfo = new JSONObject();
		try {
			userinfo.put("openid", openId);
			userinfo.put("openkey", openKey);
			userinfo.put("ts", ts);
			userinfo.put("pf", pf);
			userinfo.put("pfkey", pfKey);
			userinfo.put("zoneid", zoneId);
			if (msPlatform == YYBPlatform.QQ) {
				userinfo.put("type", "qq");
			} else if (msPlatform == YYBPlatform.WX) {
				userinfo.put("type", "wx");
			}
		} catch (JSONException e) {
		}
		HLog.e("tag", "callback:" + openId);
		return userinfo;
	}

	/**
	 * 创建参数;
	 * @return
	 */
	public Map<String,String> buildGotUserMap(){
		// Stays an empty map for platforms other than QQ and WX.
		Map<String, String> map = new HashMap<String, String>();
		if (msPlatform == YYBPlatform.QQ) {
			YYBUserInfo.Api api = new YYBQQUserInfo();
			map = api.buildMapParameter(this);
		} else if (msPlatform == YYBPlatform.WX) {
			YYBUserInfo.Api api = new YYBWXUserInfo();
			map = api.buildMapParameter(this);
		}
		return map;
	}
	
	

	public String getOpenId() {
		return openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public String getPf() {
		return pf;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public YybSDK getMasterSDK() {
		return masterSDK;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "YYBUserInfo{" + "masterSDK=" + masterSDK + ", msPlatform=" + msPlatform + ", userLoginRet=" + userLoginRet + ", openId='" + openId + '\'' + ", openKey='" + openKey + '\'' + ", pf='" + pf + '\'' + ", pfKey='" + pfKey + '\'' + ", ts='" + ts + '\'' + ", zoneId='" + zoneId + '\'' + ", accessToken='" + accessToken + '\'' + ", type='" + type + '\'' + '}';
	}

}
