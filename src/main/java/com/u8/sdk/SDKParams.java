/*
 * Thin wrapper over the loaded properties. getString returns null for an absent key; getInt parses
 * that value after trimming it.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * The SDK config that ships in the app's assets.
 */
public class SDKParams {

	private Properties config;

	public SDKParams(Properties config) {
		this.config = config;
	}

	public String getString(String key) {
		return config.getProperty(key);
	}

	public int getInt(String key) {
		// Trimming lets " 12 " parse as 12, while an absent key throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		return Integer.parseInt(getString(key).trim());
	}
}
