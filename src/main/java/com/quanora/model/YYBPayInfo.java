/*
 * Bundles the sign-in values a YSDK payment needs (openid, openkey, pf, pfkey, zoneid and login
 * type) with the PayInfo of the order being paid. Each field is set separately by callers, and
 * none is checked here.
 */
package com.quanora.model;

/**
 * 应用宝支付参数
 */
public class YYBPayInfo {

	private String openid;
	private String openkey;
	private String pf;
	private String pfkey;
	private String zoneid;
	/** 登陆类型 "qq" 或 "wx" **/
	private String type;
	/**
	 * Held by reference: the setter stores the given object itself, so later changes to that
	 * PayInfo show here.
	 */
	private PayInfo payInfo;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getPfkey() {
		return pfkey;
	}

	public void setPfkey(String pfkey) {
		this.pfkey = pfkey;
	}

	public String getZoneid() {
		return zoneid;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	/**
	 * type has a setter but no getter in this class.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}
}
