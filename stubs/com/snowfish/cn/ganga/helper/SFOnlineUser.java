/*
 * Stand-in for the Yijie channel SDK (not the real SDK): a signed-in channel user.
 */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {

	private String channelUserId;
	private String token;
	private String channelId;

	public SFOnlineUser(String channelUserId, String token, String channelId) {
		this.channelUserId = channelUserId;
		this.token = token;
		this.channelId = channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}

	public String getChannelId() {
		return channelId;
	}
}
