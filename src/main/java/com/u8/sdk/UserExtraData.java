/*
 * Plain holder for one role's data, filled by the game through the setters and read by
 * YijieSDK.submitExtendData, which picks the report type from state and copies the other fields
 * into the role report.
 */
package com.u8.sdk;

/**
 * 用户扩展数据
 * 
 */
public class UserExtraData {
  
    //场景
    private  String state;
    //用户等级
	private String roleLevel;
    //用户所在服务器ID
	private int serverID; 
	//服务器名称
	private String serverName;
	//角色名称
	private String roleName;
	//角色ID
	private String roleID;
	//用户游戏币余额
	private int moneyNum;
	/**
	 * Copied as-is into the "vip" key of the role report.
	 */
	private int vip;
	private String roleGuild;
	/**
	 * Sent as "roleCTime"; its unit is whatever the caller supplies.
	 */
	private int createTime;
	
	
    public int getCreateTime() {
		return createTime;
	}

	/**
	 * Getter and setter use the name "Guild" while the field is roleGuild.
	 */
	public String getGuild()
	{
		return roleGuild;
	}
	
	public int getMoneyNum() {
		return moneyNum;
	}
	
	public String getRoleID() {
		return roleID;
	}
	
	public String getRoleLevel() {
		return roleLevel;
	}
	
	public String getRoleName() {
		return roleName;
	}

	public int getServerID() {
		return serverID;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public String getState() {
		return state;
	}
	
	public int getVip() {
		return vip;
	}
	
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setGuild(String roleGuild)
	{
		this.roleGuild = roleGuild;
	}
	
	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
	
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
	
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	public void setServerID(int serverID) {
		this.serverID = serverID;
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public void setVip(int vip) {
		this.vip = vip;
	}
}
