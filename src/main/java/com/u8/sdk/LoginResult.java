/*
 * Immutable login data from a channel. U8SDK.onLoginResult posts its sid, expansion, version and
 * sdkversion to the auth server, but not channel or sdkExit. toJsonString gives all six fields as
 * a single JSON object.
 */
package com.u8.sdk;

import org.json.JSONObject;

/**
 * A channel login, as U8SDK sends it to the auth server.
 */
public class LoginResult {

	private String sid;
	private String channel;
	/**
	 * The channel's token data, for example "token=abc&channelId=42&sdk=yijie".
	 */
	private String expansion;
	private String version;
	private String sdkversion;
	private boolean sdkExit;

	public LoginResult(String sid, String channel, String expansion, String version, String sdkversion, boolean sdkExit) {
		this.sid = sid;
		this.channel = channel;
		this.expansion = expansion;
		this.version = version;
		this.sdkversion = sdkversion;
		this.sdkExit = sdkExit;
	}

	public String getSid() {
		return sid;
	}

	public String getChannel() {
		return channel;
	}

	public String getExpansion() {
		return expansion;
	}

	public String getVersion() {
		return version;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public boolean isSDKExit() {
		return sdkExit;
	}

	/**
	 * org.json's put drops a key whose value is null, so null fields are left out of the string
	 * instead of being written as null; a thrown exception is only printed, and whatever was put
	 * so far is still returned.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("sid", sid);
			json.put("channel", channel);
			json.put("expansion", expansion);
			json.put("version", version);
			json.put("sdkversion", sdkversion);
			json.put("sdkExit", sdkExit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
