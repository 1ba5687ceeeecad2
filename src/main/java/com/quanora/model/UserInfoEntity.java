/*
 * Builds the request that reports a user's login with server and actor details, and parses the
 * reply, whose Data carries an int flag. Both directions go through the serializer from
 * GsonHelp.getGson().
 */
package com.quanora.model;

import com.quanora.tools.GsonHelp;

/**
 * 用户登陆
 *
 */
public class UserInfoEntity {

	/**
	 * ActorId and ActorName are passed straight through in position, after the three id strings.
	 */
	public static String requestToJson(String userId, String platformId, String serverId,String ActorId,String ActorName) {
		UserInfoData data = new UserInfoData(userId, platformId, serverId,ActorId,ActorName);
		return GsonHelp.getGson().toJson(data);
	}

	/**
	 * Returns whatever the serializer produces from respon, so callers should check getCode and
	 * getData before reading flag.
	 */
	public static UserInfoRespon jsonToResponEntity(String respon) {
		UserInfoRespon responData = GsonHelp.getGson().fromJson(respon, UserInfoRespon.class);
		return responData;
	}
	
	public static class UserInfoData{
		private String UserId;
		private String PlatformId;
		private String ServerId;
		private String ActorId;
		private String ActorName;
		
		public UserInfoData(String userId, String platformId, String serverId,String ActorId,String ActorName) {
			super();
			this.UserId = userId;
			this.PlatformId = platformId;
			this.ServerId = serverId;
			this.ActorId = ActorId;
			this.ActorName = ActorName;
		}
		
	}
	
	/**
	 * The overrides only delegate to ResponBaseData.
	 */
	public static class UserInfoRespon extends ResponBaseData{
		private UserInfoResponData Data;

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

		public UserInfoResponData getData() {
			return Data;
		}

		public void setData(UserInfoResponData data) {
			Data = data;
		}
		
		
	}
	
	public static class UserInfoResponData {
		/**
		 * An int, so it holds 0 until set by the parser or by setFlag.
		 */
		private int flag;

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}
		
		
	}
}
