/*
 * Base class a channel extends to hear the game activity's lifecycle. U8SDK calls these only after
 * setActivityCallback has set one, and a subclass overrides just the calls it needs.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * The activity lifecycle calls that U8SDK passes on. Each does nothing unless overridden.
 */
public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}
}
