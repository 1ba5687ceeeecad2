/*
 * Builds the payment switch query from user, platform and server ids, and parses the reply through
 * the serializer from GsonHelp.getGson(). The reply's Data carries a single int flag, isSwitch.
 */
package com.quanora.model;

import com.quanora.tools.GsonHelp;

/**
 * 支付开关
 *
 */
public class PaySwitchEntity {

	/**
	 * Only produces the JSON string; sending it and parsing the reply are left to the caller.
	 */
	public static String requestToJson(String userId, String platformId, String serverId ) {
		PaySwitchData data  = new PaySwitchData(userId, platformId, serverId);
		return GsonHelp.getGson().toJson(data);
	}

	public static PaySwitchRespon jsonToResponEntity(String respon) {
		PaySwitchRespon responData = GsonHelp.getGson().fromJson(respon, PaySwitchRespon.class);
		return responData;
	}
	
	public static class PaySwitchData{
		private String UserId;
		private String PlatformId;
		private String ServerId;

		/**
		 * All three ids are strings, so the caller must convert any numeric server id.
		 */
		public PaySwitchData(String userId,String paltformId,String serverId){
			UserId = userId;
			PlatformId = paltformId;
			ServerId = serverId;
		}
		
	}
	

	/**
	 * The overrides only delegate to ResponBaseData.
	 */
	public static class PaySwitchRespon extends ResponBaseData{
		private PaySwitchResponData Data;

		@Override
		public int getCode() {
			return super.getCode();
		}

		@Override
		public void setCode(int code) {
			super.setCode(code);
		}

		@Override
		public String getMessage() {
			return super.getMessage();
		}

		@Override
		public void setMessage(String message) {
			super.setMessage(message);
		}

		public PaySwitchResponData getData() {
			return Data;
		}

		public void setData(PaySwitchResponData data) {
			Data = data;
		}
		
		
	}
	
	public static class PaySwitchResponData 
	{
		/**
		 * An int, so it holds 0 until set.
		 */
		private int isSwitch;

		public int getIsSwitch() {
			return isSwitch;
		}

		public void setIsSwitch(int isSwitch) {
			this.isSwitch = isSwitch;
		}
	}
}
