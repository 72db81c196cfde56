/*
 * Carries the one flag a channel reports at init, telling the game whether the SDK runs its own
 * exit flow.
 */
package com.u8.sdk;

public class InitResult {

	/**
	 * True when the SDK shows its own exit flow.
	 */
	private boolean sdkExit;

	public InitResult(boolean sdkExit) {
		this.sdkExit = sdkExit;
	}

	public boolean isSDKExit() {
		return sdkExit;
	}
}
