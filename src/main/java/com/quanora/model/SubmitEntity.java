/*
 * Holds the role data sent for a user: user id, server id, and the role's id and name. All four
 * are plain strings with getters and setters.
 */
package com.quanora.model;

/**
 * 上传的角色信息
 */
public class SubmitEntity {

	private String userId;
	private String serverId;
	private String actorId;
	private String actorName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}
}
