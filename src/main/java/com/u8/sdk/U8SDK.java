/*
 * Lazy singleton at the center of the SDK. init must run first with the game activity: it loads
 * the config from assets, sets the default auth URL, and has U8User and U8Pay build their plugins
 * through newPlugin, which needs both context and sdkParams. Channel code reports through
 * onResult, onInitResult, onLoginResult and onLogout, which pass on to the game's listener.
 * onLoginResult also posts the login to the auth server on a new thread and hands the reply back
 * on the main thread to onAuthReply, which stores userID and token on success. Activity lifecycle
 * calls go to the channel's activity callback when one is set.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;

import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds the game activity, the SDK config, the game's listener and the channel's activity
 * callback, and sends each channel login to the auth server.
 */
public class U8SDK {

	/**
	 * Read from the app's assets as UTF-8 properties; if it can't be read, init throws a
	 * RuntimeException before any plugin is made.
	 */
	private static final String CONFIG = "developer_config.properties";

	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams;
	/**
	 * Starts as the config's U8_AUTH_URL in init; SetAuthUrl replaces it for later logins.
	 */
	private String authUrl;
	/**
	 * Sent as innerChannel on every auth post; it stays null until setInnerChannel and is then
	 * posted as "null".
	 */
	private String innerChannel;
	private IU8SDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	/**
	 * The user id and token of the last successful auth.
	 */
	private String userID;
	/**
	 * Both stay null until the first successful auth, and a later failed auth leaves the previous
	 * values in place.
	 */
	private String token;

	private U8SDK() {
	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * Reads the config, then creates the user and pay plugins, which may use both.
	 */
	public void init(Activity context) {
		this.context = context;
		Properties config = new Properties();
		try {
			config.load(new InputStreamReader(context.getAssets().open(CONFIG), "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + CONFIG, e);
		}
		this.sdkParams = new SDKParams(config);
		this.authUrl = sdkParams.getString("U8_AUTH_URL");
		// User plugin first, then pay plugin, both only after sdkParams is set, because newPlugin
		// reads the class names from it.
		U8User.getInstance().init();
		U8Pay.getInstance().init();
	}

	/**
	 * Creates the plugin class that the config names under key, with its (Activity) constructor.
	 */
	public Object newPlugin(String key) {
		try {
			// The config value must be a fully qualified class name with a public (Activity)
			// constructor, which receives the activity given to init. A missing key makes
			// Class.forName throw NullPointerException, and every failure is wrapped in a
			// RuntimeException.
			return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			throw new RuntimeException("cannot create plugin " + key, e);
		}
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public int getCurrChannel() {
		// Goes through SDKParams.getInt, so a missing or non-numeric U8_CHANNEL throws here and in
		// every auth post that calls this.
		return sdkParams.getInt("U8_CHANNEL");
	}

	public boolean isYijie() {
		// These four checks compare U8_SDK; when the key is absent, all four answer false.
		return "yijie".equals(sdkParams.getString("U8_SDK"));
	}

	public boolean isKrSDK() {
		return "kr".equals(sdkParams.getString("U8_SDK"));
	}

	public boolean isQuickSdk() {
		return "quick".equals(sdkParams.getString("U8_SDK"));
	}

	public boolean isKuaifa() {
		return "kuaifa".equals(sdkParams.getString("U8_SDK"));
	}

	public void SetAuthUrl(String url) {
		this.authUrl = url;
	}

	public void setInnerChannel(String innerChannel) {
		this.innerChannel = innerChannel;
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void runOnMainThread(Runnable runnable) {
		// Activity.runOnUiThread runs the task at once when already on the UI thread, and
		// otherwise posts it there.
		context.runOnUiThread(runnable);
	}

	public void onResult(int code, String msg) {
		Log.d("U8SDK", "onResult " + code + ": " + msg);
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onInitResult(InitResult result) {
		if (listener != null) {
			listener.onInitResult(result);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	/**
	 * Tells the listener, then, for a result that is not null, asks the auth server off the main
	 * thread. The reply reaches onAuthResult on the main thread.
	 */
	public void onLoginResult(final LoginResult result) {
		// The listener hears every result, null included, before the auth step.
		if (listener != null) {
			listener.onLoginResult(result);
		}
		if (result == null) {
			return;
		}
		final Map<String, String> params = new LinkedHashMap<String, String>();
		// Form order: channelID, innerChannel, sid, extension, version, sdkVersion; the extension
		// field carries LoginResult's expansion.
		params.put("channelID", String.valueOf(getCurrChannel()));
		params.put("innerChannel", innerChannel);
		params.put("sid", result.getSid());
		params.put("extension", result.getExpansion());
		params.put("version", result.getVersion());
		params.put("sdkVersion", result.getSdkversion());
		// Captured in a final local, so the post uses the URL current at the time of this call
		// even if SetAuthUrl changes it while the thread runs.
		final String url = authUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks this new thread, not the main one, and gives null on any failure; the
				// reply, null or not, is always handed to the main thread.
				final String reply = SDKTools.httpPost(url, params);
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						onAuthReply(reply);
					}
				});
			}
		}).start();
	}

	/**
	 * No reply, or one that is not JSON, is a failed auth with no errorMsg.
	 */
	private void onAuthReply(String reply) {
		// Starting from an empty object means a failed parse still reaches the listener, with
		// success false, both ints 0 and every string "".
		JSONObject json = new JSONObject();
		try {
			json = new JSONObject(reply);
		} catch (Exception e) {
			Log.e("U8SDK", "auth failed, reply: " + reply);
		}
		boolean success = json.optBoolean("success");
		// Only a successful reply updates userID and token, which U8LoginUtils and U8OrderUtils
		// later send.
		if (success) {
			userID = json.optString("userID");
			token = json.optString("token");
		}
		if (listener != null) {
			listener.onAuthResult(success, json.optInt("authResult"), json.optInt("state"), json.optString("msg"),
					json.optString("extension"), json.optString("errorMsg"));
		}
	}

	/**
	 * This and each forward below do nothing until setActivityCallback has set a callback.
	 */
	public void onCreate() {
		if (activityCallback != null) {
			activityCallback.onCreate();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}
}
