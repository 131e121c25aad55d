/*
 * Plain holder of role data with no checks: each field starts at 0 or null and changes only
 * through its setter.
 */
package com.dravirel.sdk;

/**
 * Role data that the game reports at a point in play (the data type says which).
 */
public class UserExtraData {
	private int dataType;
	/**
	 * An int here, while PayParams keeps the server id as text.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleCTime;
	/**
	 * Kept as text, unlike PayParams, whose role level is an int.
	 */
	private String roleLevel;
	private int moneyNum;
	private int roleVip;
	/**
	 * A long, so power values past the int range fit.
	 */
	private long power;

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public int getServerID() { return serverID; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleCTime(String roleCTime) { this.roleCTime = roleCTime; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public int getMoneyNum() { return moneyNum; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public int getRoleVip() { return roleVip; }
	public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
	public void setPower(long power) { this.power = power; }
}
