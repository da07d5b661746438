package com.braverel.sdk;

/**
 * The player's role and server, submitted by the game once the role enters the game.
 */
public class UserExtraData {

	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;

	public UserExtraData(int serverID, String serverName, String roleID, String roleName, String roleLevel) {
		this.serverID = serverID;
		this.serverName = serverName;
		this.roleID = roleID;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

}
