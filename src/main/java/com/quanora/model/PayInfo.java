/*
 * Carries one recharge's order fields as strings set by callers, plus a fixed ratio of game
 * currency per unit of amount.
 */
package com.quanora.model;

/**
 * 充值信息
 */
public class PayInfo {

	private String serverId;
	private String serverName;
	private String roleName;
	/**
	 * Kept as text, such as "6.5"; converting it is left to the code that reads it.
	 */
	private String amount;
	private String ext;
	/** 每单位金额兑换的游戏币数量 **/
	private int ratio = 10;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * There is no setter, so every PayInfo uses 10, and RechargeTest expects an amount of 6.5 to
	 * become a YSDK save value of 65.
	 */
	public int getRatio() {
		return ratio;
	}
}
