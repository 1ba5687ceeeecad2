/*
 * Builds the JSON body of a balance query and parses its reply, both through the serializer from
 * GsonHelp.getGson(). requestToJson packs its nine strings into a BalanceData and serializes it.
 * jsonToResponEntity turns the reply text into a BalanceRespon, whose Data holds a ret and msg
 * pair.
 */
package com.quanora.model;

import com.quanora.tools.GsonHelp;

public class BalanceEntity {

	/**
	 * Arguments go to BalanceData in the order they arrive, so the caller's order decides which
	 * field gets which value. Every value, amt included, is sent as a string.
	 */
	public static String requestToJson(String openId, String openKey, String payToken, String pf, String pfKey, String zoneId, String amt, String loginType, String Ext ) {
		BalanceData data  = new BalanceData(openId, openKey, payToken, pf, pfKey, zoneId, amt,loginType, Ext);
		return GsonHelp.getGson().toJson(data);
	}

	public static BalanceRespon jsonToResponEntity(String respon) {
		BalanceRespon responData = GsonHelp.getGson().fromJson(respon, BalanceRespon.class);
		return responData;
	}
	
	public static class BalanceData{
		private String OpenId;
		private String OpenKey;
		private String PayToken;
		private String Pf;
		private String PfKey;
		private String ZoneId;
		private String Amt;
		private String LoginType;
		private String Ext;
		
		
		public BalanceData(String openId, String openKey, String payToken, String pf, String pfKey, String zoneId, String amt , String LoginType,String Ext) {
			super();
			OpenId = openId;
			OpenKey = openKey;
			PayToken = payToken;
			Pf = pf;
			PfKey = pfKey;
			ZoneId = zoneId;
			Amt = amt;
			this.LoginType = LoginType;
			this.Ext = Ext;
		}
		
	}
	
	/**
	 * The overrides only delegate to ResponBaseData, so code and message behave exactly as in the
	 * base class.
	 */
	public static class BalanceRespon extends ResponBaseData{
		private BalanceResponData Data;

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

		public BalanceResponData getData() {
			return Data;
		}

		public void setData(BalanceResponData data) {
			Data = data;
		}
		
		
	}
	
	public static class BalanceResponData 
	{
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
