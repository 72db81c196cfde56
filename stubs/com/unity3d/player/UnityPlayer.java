/*
 * Stand-in for Unity's player (not the real engine): UnitySendMessage prints each message the game
 * would receive and keeps it in messages, as "method text".
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity would hand the text to that object's method; here gameObject is left out of
		// messages.
		messages.add(method + " " + message);
		System.out.println("Unity <- " + gameObject + " " + method + " " + message);
	}
}
