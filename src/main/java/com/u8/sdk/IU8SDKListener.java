/*
 * Callbacks from U8SDK to the game. U8SDK checks for a null listener before each one, and
 * onAuthResult arrives on the main thread once the auth post answers.
 */
package com.u8.sdk;

/**
 * What the game hears back from U8SDK.
 */
public interface IU8SDKListener {

	void onResult(int code, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(LoginResult result);

	void onPayResult(PayResult result);

	void onSwitchAccount();

	void onSwitchAccount(LoginResult result);

	void onLogout();

	/**
	 * The auth server's reply to a login result; errorMsg says why a failed auth was refused.
	 */
	void onAuthResult(boolean success, int authResult, int state, String msg, String extension, String errorMsg);
}
