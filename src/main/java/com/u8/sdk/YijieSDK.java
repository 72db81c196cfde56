/*
 * Bridges the U8 framework to the SFOnlineHelper channel library through one shared singleton.
 * Initialisation first registers an activity callback, and the library's init only starts inside
 * that callback's onCreate, so init results arrive later than initSDK returns. One state field,
 * moved by the public calls and the library listeners, gates login, pay and data reports. A login
 * requested before init is saved in loginAfterInit and replayed after a successful init. Login,
 * logout, init and pay outcomes go back to U8SDK as onResult codes and as the onInitResult,
 * onLoginResult and onLogout callbacks.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONObject;

public class YijieSDK {
	/**
	 * Constants are declared in lifecycle order, and the checks compare their ordinal values, so
	 * inserting or reordering one changes what isInited and isLogined report.
	 */
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static YijieSDK instance = null;
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set when login is called before init finishes; the init success listener clears it and runs
	 * login once.
	 */
	private boolean loginAfterInit = false;
	/**
	 * Channel user ID of the last successful login, used to tell a user switch apart from a
	 * repeated success for the same user.
	 */
	private String userId = "";
	/**
	 * Read from the manifest meta-data on init, then replaced by the channel ID reported at each
	 * login.
	 */
	private String channelId = "";
	
	private YijieSDK()
	{
		
	}
	
	private LoginResult encodeLoginResult(final String userId, final String session, final String appID)
	{
		// For example, session "abc" and appID "7" give "token=abc&channelId=7&sdk=yijie".
		String token = "token="+session+"&channelId="+appID+"&sdk=yijie";
		return new LoginResult(userId, U8SDK.getInstance().getCurrChannel()+"", token, "2.7", "1", true);
	}

	public static YijieSDK getInstance()
	{
		if(instance == null)
		{
			instance = new YijieSDK();
		}
		
		return instance;
	}
	
	private void initSDK()
	{
		state = SDKState.StateIniting;
		try {
			// Everything below runs only when the host activity fires these callbacks;
			// SFOnlineHelper.onCreate, and therefore init, waits for the activity's onCreate.
			U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
				@Override
				public void onCreate(){
					Log.d("U8SDK", "OnCreate");
					SFOnlineHelper.onCreate(U8SDK.getInstance().getContext(), new SFOnlineInitListener(){
						@Override
						public void onResponse(String resultinfo,String resultcode) {
							// A resultinfo other than "success" or "fail" leaves state at
							// StateIniting.
							if(resultinfo.equalsIgnoreCase("success")){
								U8SDK.getInstance().onResult(1, "yijie sdk init success");
								
								state = SDKState.StateInited;
								U8SDK.getInstance().onInitResult(new InitResult(true));
								
								channelId = IUtils.getMetaDataString(U8SDK.getInstance().getContext(), "com.snowfish.channelid");

								Log.i("u8sdk", "init succ, LoginAfterInit:"+loginAfterInit);
								if(loginAfterInit){
									loginAfterInit = false;
									Log.i("u8sdk", "调用登录");
									// A login queued by an early login call runs here, after state
									// is already StateInited, so it passes the isInited check.
									login();
								}
							}else if(resultinfo.equalsIgnoreCase("fail")){
								Log.e("u8sdk", "init fail!");

								U8SDK.getInstance().onResult(2, "init fail. code is:" + resultcode);
								state = SDKState.StateDefault;
							}
						}
					});
				}
				
				@Override
				public void onDestroy(){
					Log.d("U8SDK", "onDestroy");
					SFOnlineHelper.onDestroy(U8SDK.getInstance().getContext());
				}
				
				@Override
				public void onPause(){
					Log.d("U8SDK", "onPause");
					SFOnlineHelper.onPause(U8SDK.getInstance().getContext());
				}
				
				@Override
				public void onRestart(){
					Log.d("U8SDK", "onRestart");
					SFOnlineHelper.onRestart(U8SDK.getInstance().getContext());
				}
				
				@Override
				public void onResume(){
					Log.d("U8SDK", "onResume");
					SFOnlineHelper.onResume(U8SDK.getInstance().getContext());
				}
				
				@Override
				public void onStop(){
					Log.d("U8SDK", "onStop");
					SFOnlineHelper.onStop(U8SDK.getInstance().getContext());
				}
			});
			
			SFOnlineHelper.setLoginListener(U8SDK.getInstance().getContext(), new SFOnlineLoginListener(){
				@Override
				public void onLoginFailed(String resultInfo, Object additionalInfo) {
					Log.e("U8SDK", "login fail");
					state = SDKState.StateInited;
					U8SDK.getInstance().onResult(5, resultInfo);
					
					// After a failure the state drops back to StateInited and another login starts
					// at once, so the user is shown the login again.
					YijieSDK.this.login();
				}
				
				@Override
				public void onLoginSuccess(SFOnlineUser user, Object additionalInfo) {
					if (user != null) {
						boolean notify = true;
						// Reached only when state is already StateLogined, meaning a success
						// arrived while signed in. A different user ID (say "a", then "b") is
						// handled as a switch: U8SDK gets onLogout first, then a normal login
						// result. The same ID ("a" again) sets notify to false, so no second login
						// result is sent.
						if (state.ordinal() > SDKState.StateLogin.ordinal()) {
							if(TextUtils.isEmpty(userId) || !userId.equals(user.getChannelUserId())){
								Log.i("U8SDK", "switch user");
								state = SDKState.StateLogined;
								U8SDK.getInstance().onLogout();
							}else{
								notify = false;
							}
						}
						
						userId = user.getChannelUserId();
						
						if(notify){
							Log.i("U8SDK", "login success");
							state = SDKState.StateLogined;
						
							U8SDK.getInstance().onResult(4, user.getChannelUserId());
							U8SDK.getInstance().setInnerChannel(user.getChannelId());
							
							
							channelId = user.getChannelId();
							LoginResult ret = encodeLoginResult(user.getChannelUserId(), user.getToken(), user.getChannelId());
							U8SDK.getInstance().onLoginResult(ret);
						}
					}
				}
				
				@Override
				public void onLogout(Object additionalInfo) {
					Log.i("U8SDK", "logout success");
					
					// Sends U8SDK.onLogout only from StateLogin or StateLogined, so a logout event
					// while just inited does nothing.
					if (state.ordinal() > SDKState.StateInited.ordinal()) {
						state = SDKState.StateInited;
						U8SDK.getInstance().onLogout();
					}
				}
			});
		} catch (Exception e) {
			state = SDKState.StateDefault;
			U8SDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void parseSDKParams(SDKParams params){
		
	}
	
	/**
	 * On the channel's exit event, the process ends only if the channel reports that it handled
	 * the exit.
	 */
	public void exitSDK(){
		Log.d("U8SDK", "exit invoke!");
		SFOnlineHelper.exit(U8SDK.getInstance().getContext(), new SFOnlineExitListener(){
	        @Override
			public void onNoExiterProvide() {
	            // Used when the channel offers no exit screen of its own; "再玩一会" has an empty
	            // handler, so the dialog just closes and the game continues.
	            new AlertDialog.Builder(U8SDK.getInstance().getContext())
	            .setTitle("退出确认")
	            .setMessage("是否退出游戏？")
	            .setCancelable(true)
	            .setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,int which) {
	                }
	            })
	            .setNeutralButton("任性退出",new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,int which) {
					// Finishes the activity before System.exit so the activity's own teardown runs
					// first.
					U8SDK.getInstance().getContext().finish();
					System.exit(0);
	                }
	            }).show();
	        }
			@Override
			public void onSDKExit(boolean isYijieExit) {
				if (isYijieExit) {
					U8SDK.getInstance().getContext().finish(); 
					System.exit(0);
				}
			}
	    });
	}
	
	public String getInnerChannel(){
		return this.channelId;
	}
	
	public void initSDK(SDKParams params){
		parseSDKParams(params);
		this.initSDK();
	}
	
	public boolean isInited(){
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined(){
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
	
	public boolean isMsdkLogin()
	{
		// True only for two exact channel IDs; submitExtendData then reports server ID and name as
		// "1".
		return this.channelId.equals("{D6A68065-78B689C4}") || this.channelId.equals("{F64D801F-9C555C7C}");
	}

	/**
	 * Returns at once if already logged in; before init it queues the login and starts init. If
	 * the network is down, the state stays StateLogin and the library call is skipped.
	 */
	public void login(){
		try {
			if (state.ordinal() == SDKState.StateLogined.ordinal()) {
				return;
			}
			
			if (!isInited()) {
				loginAfterInit = true;
				initSDK();
				return;
			}
			
			state = SDKState.StateLogin;
			
			if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
				U8SDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}

			Log.e("u8sdk", "登录");
			SFOnlineHelper.login(U8SDK.getInstance().getContext(), "Login");
		} catch (Exception e) {
			state = SDKState.StateInited;
			U8SDK.getInstance().onResult(5, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as login(), but the caller's info string is passed to SFOnlineHelper.login instead
	 * of "Login".
	 */
	public void login(String info){
		try {
			if (state.ordinal() == SDKState.StateLogined.ordinal()) {
				return;
			}
			
			if (!isInited()) {
				loginAfterInit = true;
				initSDK();
				return;
			}
			
			state = SDKState.StateLogin;
			
			if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
				U8SDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}

			Log.e("u8sdk", "登录info："+info);
			SFOnlineHelper.login(U8SDK.getInstance().getContext(), info);
		} catch (Exception e) {
			state = SDKState.StateInited;
			U8SDK.getInstance().onResult(5, e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	public void logout(){
		try {
			// The state and U8SDK.onLogout are set before the library logout, so the library's
			// later onLogout event finds StateInited and does not notify twice.
			state = SDKState.StateInited;
			U8SDK.getInstance().onLogout();
			SFOnlineHelper.logout(U8SDK.getInstance().getContext(), "LoginOut");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void pay(PayParams params){
		try {
			// Checks init only, not login.
			if(!isInited()){
				U8SDK.getInstance().onResult(11, "The sdk is not logined.");
				return;
			}
			
			if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
				U8SDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}

			Log.i("u8sdk", "channelId :"+this.channelId);
			// The price is multiplied by 100 before reaching the library, so a price of 6 is sent
			// as 600.
			int price = params.getPrice()*100;
			Log.d("U8SDK", "payinfo price:"+params.getPrice()+" productname:"+params.getProductName()+" orderid:"+params.getOrderID() +" extension:"+ params.getExtension());
			SFOnlineHelper.pay(U8SDK.getInstance().getContext(), price, params.getProductName(), 1, params.getOrderID(), params.getExtension(), new SFOnlinePayResultListener(){
				@Override
				public void onFailed( String remain) {
					Log.e("U8SDK", "支付失败: remain:" + remain);
					U8SDK.getInstance().onResult(11, "pay failed. remain:"+remain);
				}
				
				@Override
				public void onOderNo(String oderNo) {
					Log.i("U8SDK", "支付订单号: " + oderNo);
				}
				
				@Override
				public void onSuccess( String remain) {
					Log.i("U8SDK", "支付成功 remain: " + remain);
					U8SDK.getInstance().onResult(10, "yijie sdk pay success.");
				}
			});
		} catch (Exception e) {
			U8SDK.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void submitExtendData(Activity context, UserExtraData data)
	{
		if(!isLogined()){
			U8SDK.getInstance().onResult(5, "the user not logined.");
			return;
		}

		try
		{
			// These two values go only to setRoleData; the JSON below keeps the real server ID and
			// name.
			String strServerID = isMsdkLogin() ? "1" : String.valueOf(data.getServerID());
			String strServerName = isMsdkLogin() ? "1" : data.getServerName();
			
			// One JSON report is built for every state, with fixed values for partyName and
			// roleLevelMTime.
			JSONObject roleReportData = new JSONObject();
    		roleReportData.put("roleId", data.getRoleID());
    		roleReportData.put("roleName",data.getRoleName());
    		roleReportData.put("roleLevel",data.getRoleLevel());
    		roleReportData.put("zoneId", data.getServerID());
    		roleReportData.put("zoneName", data.getServerName());
    		roleReportData.put("balance", data.getMoneyNum());
    		roleReportData.put("vip", data.getVip());
    		roleReportData.put("partyName", "无帮派");
    		roleReportData.put("roleCTime", data.getCreateTime());
    		roleReportData.put("roleLevelMTime", "0");
			
			
			if(data.getState().equals("enter"))
			{
				Log.i("U8SDK", "提交进入数据");
				
				// Only "enter" also sets the role data before sending the report.
				SFOnlineHelper.setRoleData(context,data.getRoleID(), data.getRoleName(), data.getRoleLevel(), strServerID, strServerName);
				SFOnlineHelper.setData(context, "enterServer", roleReportData.toString());
			}
			else if(data.getState().equals("levelup"))
			{
				Log.i("U8SDK", "提交升级数据");
				SFOnlineHelper.setData(context, "levelup", roleReportData.toString());
			}
			else if(data.getState().equals("createrole"))
			{
				Log.i("U8SDK", "提交创建角色数据");
				SFOnlineHelper.setData(context, "createrole", roleReportData.toString());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
