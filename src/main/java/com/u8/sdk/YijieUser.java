/*
 * User adapter for U8: each call goes to the YijieSDK singleton, and building the adapter starts
 * SDK initialisation.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

public class YijieUser extends U8UserAdapter {
	private Activity context;

	public YijieUser(Activity context){
		this.context = context;
		// Creating the adapter begins init, so later login calls find the SDK initialising or
		// already inited.
		YijieSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}
	
	@Override
	public String GetCustomData(String key) {
		// Only "subchannel" is answered, with the channel ID stored at init or at login; any other
		// key returns null.
		if (key.equals("subchannel")) {
			return YijieSDK.getInstance().getInnerChannel();
		}
		return null;
	}

	@Override
	public void exit(){
		YijieSDK.getInstance().exitSDK();
	}
	
	@Override
	public boolean isMsdkLogin()
	{
		return YijieSDK.getInstance().isMsdkLogin();
	}

	@Override
	public void login(){
		Log.e("u8sdk", "login");
		YijieSDK.getInstance().login();
	}
	
	@Override
	public void login(String info){
		Log.e("u8sdk", "login(customData)");
		YijieSDK.getInstance().login(info);
	}
	
	@Override
	public void logout(){
		YijieSDK.getInstance().logout();
	}
	
	@Override
	public void submitExtraData(UserExtraData data){
		YijieSDK.getInstance().submitExtendData(this.context, data);
	}
}
