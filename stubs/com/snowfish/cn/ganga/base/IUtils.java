/*
 * Stand-in for the Yijie channel SDK's utilities (not the real SDK): reads application meta-data.
 */
package com.snowfish.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class IUtils {

	public static String getMetaDataString(Context context, String key) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
