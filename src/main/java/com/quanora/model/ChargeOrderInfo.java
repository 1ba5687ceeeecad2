/*
 * Builds the JSON body of a charge order request and parses its reply through the serializer from
 * GsonHelp.getGson(). The reply's Data carries the order number and a URL.
 */
package com.quanora.model;

import com.quanora.tools.GsonHelp;

public class ChargeOrderInfo {

	/**
	 * roleName comes third here but sixth in the entity constructor, so the call reorders it. For
	 * example, requestToJson(t, u, "Hero", 6.0f, 1, "S1", e, k) sets RoleName to "Hero" and Amount
	 * to 6.0.
	 */
	public static String requestToJson(String payType, String userId, String roleName, float amount, int serverId,
			String serverName, String ext,String accessToken) {
		OrderInfoRequestEntity data = new OrderInfoRequestEntity(payType, userId, amount, serverId,
				serverName, roleName, ext,accessToken);
		return GsonHelp.getGson().toJson(data);
	}

	public static OrderInfoRespon jsonToResponEntity(String respon) {
		OrderInfoRespon responData = GsonHelp.getGson().fromJson(respon, OrderInfoRespon.class);
		return responData;
	}
	
	public static class OrderInfoRequestEntity{
		private String PayType;
		private String UserId;
		/**
		 * Amount is a float, unlike the string amt used by the balance and pay requests.
		 */
		private float Amount;
		private int ServerId;
		private String ServerName;
		private String RoleName;
		private String Ext;
		private String AccessToken;
		
		public OrderInfoRequestEntity(String payType,String userId,float amount,int serverId,String serverName,String roleName,String ext,String accessToken){
			PayType = payType;
			UserId = userId;
			Amount = amount;
			ServerId = serverId;
			ServerName = serverName;
			RoleName = roleName;
			Ext = ext;
			AccessToken = accessToken;
		}
		
	}
	
	/**
	 * The overrides only delegate to ResponBaseData.
	 */
	public static class OrderInfoRespon extends ResponBaseData{
		private OrderInfoResponData Data;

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

		public OrderInfoResponData getData() {
			return Data;
		}

		public void setData(OrderInfoResponData data) {
			Data = data;
		}
		
		
	}
	
	/**
	 * Holds the order number and URL returned for a created charge order.
	 */
	public static class OrderInfoResponData 
	{
		private String orderNum;
		private String Url;

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}
	}
}
