/*
 * Builds the JSON body of a pay request and parses its reply through the serializer from
 * GsonHelp.getGson(). PayData carries the same nine string fields as the balance request. The
 * reply's Data holds a ret and msg pair.
 */
package com.quanora.model;

import com.quanora.tools.GsonHelp;

public class PayEntity {

	/**
	 * Arguments are forwarded to PayData in the order received, so swapping two strings at the
	 * call site silently swaps them in the JSON. amt is a string, not a number.
	 */
	public static String requestToJson(String openId, String openKey, String payToken, String pf, String pfKey, String zoneId, String amt , String loginType, String ext ) {
		PayData data  = new PayData(openId, openKey, payToken, pf, pfKey, zoneId, amt, loginType, ext);
		return GsonHelp.getGson().toJson(data);
	}

	public static PayRespon jsonToResponEntity(String respon) {
		PayRespon responData = GsonHelp.getGson().fromJson(respon, PayRespon.class);
		return responData;
	}
	
	public static class PayData{
		private String OpenId;
		private String OpenKey;
		private String PayToken;
		private String Pf;
		private String PfKey;
		private String ZoneId;
		private String Amt;
		private String LoginType;
		private String Ext;
		
		public PayData(String openId, String openKey, String payToken, String pf, String pfKey,String zoneId,
				String Amt,String loginType,String ext){
			super();
			this.OpenId = openId;
			this.OpenKey = openKey;
			this.PayToken = payToken;
			this.Pf = pf;
			this.PfKey = pfKey;
			this.ZoneId = zoneId;
			this.Amt = Amt;
			this.LoginType = loginType;
			this.Ext = ext;
		}
	}
	
	/**
	 * The overrides only delegate to ResponBaseData, leaving code and message handling unchanged.
	 */
	public static class PayRespon extends ResponBaseData{
		private PayResponData Data;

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

		public PayResponData getData() {
			return Data;
		}

		public void setData(PayResponData data) {
			Data = data;
		}
		
		
	}
	
	public static class PayResponData 
	{
		/**
		 * ret is an int and holds 0 until set.
		 */
		private int ret;
		private String msg;
		
		public int getRet() {
			return ret;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
