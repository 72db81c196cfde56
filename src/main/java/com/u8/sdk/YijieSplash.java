package com.u8.sdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

/**
 * Splash screen for the channel library: it paints a white background and, when the splash ends,
 * starts the activity named in the app's GAME_MAINACTIVITY manifest meta-data.
 */
public class YijieSplash extends SFOnlineSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
    	try {  
            // If the meta-data is missing or the class is not found, the exception is logged and
            // the splash is never finished.
            startActivity(new Intent(this, Class.forName(this.getPackageManager().getApplicationInfo(this.getPackageName(),  
                    PackageManager.GET_META_DATA).metaData  
                    .getString("GAME_MAINACTIVITY"))));  
            this.finish();  
        } catch (Exception e) { 
        	Log.e("U8SDK", "not found main activity");
        }
    }
}
