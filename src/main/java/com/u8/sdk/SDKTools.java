/*
 * Static helpers: a network check, the Wi-Fi MAC address, and the blocking form POST used for
 * login, order and auth. httpPost turns every failure into a null return, so its callers only need
 * to handle null or text that is not JSON.
 */
package com.u8.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class SDKTools {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null info, which counts as unavailable, just as a network that
		// is not connected does.
		return info != null && info.isConnected();
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Posts the params form-encoded and returns the reply body, or null when there is no reply or
	 * the status is not 200.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// '&' goes before every pair but the first, so {a=1, b="x y"} becomes "a=1&b=x+y".
				if (body.length() > 0) {
					body.append('&');
				}
				// Only values are URL-encoded; keys are written as they are, and a null value is
				// sent as "null".
				body.append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is five seconds; a timeout, a refused connection or a bad URL throws,
			// and the catch below turns it into null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads in 1024-byte chunks until read returns -1; decoding once at the end keeps
			// multibyte UTF-8 characters that span chunks intact.
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			Log.e("U8SDK", "http post to " + url + " failed: " + e);
			return null;
		}
	}
}
