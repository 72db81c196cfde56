/*
 * Stand-in for Unity's player activity (not the real engine): a plain Activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
