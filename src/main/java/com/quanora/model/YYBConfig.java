/*
 * Plain holder for app ids and keys. YYBQQUserInfo reads the qq pair and YYBWXUserInfo the wx pair
 * through QuanoraService, so both pairs must be set before login parameters are built. Every field
 * stays null until its setter runs.
 */
package com.quanora.model;

public class YYBConfig {


	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public String getQqKey() {
		return qqKey;
	}

	public void setQqKey(String qqKey) {
		this.qqKey = qqKey;
	}

	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	public String getWxKey() {
		return wxKey;
	}

	public void setWxKey(String wxKey) {
		this.wxKey = wxKey;
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	private String				qqId;
	private String				qqKey;

	private String				wxId;
	private String				wxKey;

	private String				payKey;

}
