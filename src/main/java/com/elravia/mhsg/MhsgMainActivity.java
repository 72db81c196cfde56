/*
 * Connects a Unity game to the U8 SDK on Android. Unity calls the public methods (login, pay,
 * SetRoleData, LoginServer, quitGame, notification scheduling), and most of them post their work
 * to the main thread and hand it to U8User or U8Pay. SDK callbacks registered in onCreate go back
 * to the Unity object "Main Camera" through UnitySendMessage. Payment runs pay, then OrderTask,
 * then onGotOrder, then U8Pay.pay; game-server login runs LoginServer, then LoginGameTask, then
 * onLoginGameSuccess, which sends AccountSend. The shared state is one progress dialog, the
 * useSDKExit flag read by exit, and the exit hint text.
 */
package com.elravia.mhsg;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mhsg.u8.order.U8Account;
import com.mhsg.u8.order.U8LoginUtils;
import com.mhsg.u8.order.U8Order;
import com.mhsg.u8.order.U8OrderUtils;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.LoginResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MhsgMainActivity extends UnityPlayerActivity {
	
	/**
	 * Holds at most one dialog, shared by the login and order tasks; while one exists,
	 * showProgressDialog does nothing, and hideProgressDialog clears the field so a later call can
	 * build a new one.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Overwritten by every non-null init or login result; when true, exit hands the quit flow to
	 * the SDK instead of the local confirm dialog.
	 */
	private boolean useSDKExit = false;
	/**
	 * Message of the local exit dialog; SetCustomData with an "exithint:" key replaces it.
	 */
	private String customExitHint = "是否退出游戏？";
	
	/**
	 * Builds the dialog on the UI thread so SDK callbacks on other threads can call this; it
	 * cannot be cancelled, and its only button finishes the activity and ends the process, so a
	 * failed auth leaves no way back into the game.
	 */
	private void authErr(final String msg) {
		this.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MhsgMainActivity.this);
				builder.setTitle("验证失败");
				builder.setMessage(msg);
				builder.setCancelable(false);
				
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MhsgMainActivity.this.finish();
						System.exit(0);
					}
				});
				builder.show();
			}
		});
	}
	
	private boolean isEntermateLogin(){
		return U8SDK.getInstance().isKrSDK();
	}
	
	private void exit(){
		Log.i("U8SDK", "exit invoke! channel is:" + U8SDK.getInstance().getCurrChannel());
		// The SDK exit flow is chosen if the SDK asked for it, for any of the four SDK types
		// checked, or for channel id 104; every other case shows the local dialog.
		if(this.useSDKExit || U8SDK.getInstance().isKrSDK() || U8SDK.getInstance().isYijie() || U8SDK.getInstance().isQuickSdk() || U8SDK.getInstance().isKuaifa() || U8SDK.getInstance().getCurrChannel() == 104){
			Log.i("U8SDK", "exit invoke! 1");
			U8SDK.getInstance().runOnMainThread(new Runnable() {			
				@Override
				public void run() {
					U8User.getInstance().exit();
				}
			});		
		}else{
			Log.i("U8SDK", "exit invoke! 2");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出确认");
			builder.setMessage(customExitHint);
			builder.setCancelable(true);
			
			// This button only closes the dialog; only the neutral button quits.
			builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
	        
			builder.setNeutralButton("任性退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MhsgMainActivity.this.finish();
					System.exit(0);
				}
			});
			builder.show();
		}
	}
	
	/**
	 * Does nothing when no dialog is showing, so both tasks may call it unconditionally in
	 * onPostExecute.
	 */
	private void hideProgressDialog(final Activity activity) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * A second caller while a dialog is up keeps the first message. Cancelling only dismisses the
	 * dialog; the task keeps running, and hideProgressDialog later dismisses the stored reference
	 * and clears it.
	 */
	private void showProgressDialog(final Activity activity, final String msg) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(msg);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			loadingDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the Unity activity does.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Log.i("U8SDK", "OnBackPressed.");
		// Here the order is reversed: the superclass handles back first, then the SDK.
		super.onBackPressed();
		U8SDK.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	 try { 
    		 Log.e( "u8sdk","进入MhsgMainActivity");
    		 // init must run before the listener is set and before U8SDK.onCreate below.
    		 U8SDK.getInstance().init(this);
    	        // 添加监听
    		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
    	        	
    	            @Override
    	            public void onResult(final int code, final String msg) {
    	            	// Results are moved to the main thread before being passed to Unity.
    	            	U8SDK.getInstance().runOnMainThread(new Runnable() {
    	            		
    	            		@Override
    	            		public void run() {
    	            			// only these result codes are forwarded to Unity
    	            			switch (code) {
    	            			// Only codes 5, 10, 11 and 30 reach Unity, all as ReflectMsg
    	            			// carrying msg; every other code is dropped.
    	            			case 5:
    	            				UnityPlayer.UnitySendMessage("Main Camera", "ReflectMsg", msg);
    	            				break;
    	            			case 10:
    	            				UnityPlayer.UnitySendMessage("Main Camera", "ReflectMsg", msg);
    	            				break;
    	            			case 11:
    	            				UnityPlayer.UnitySendMessage("Main Camera", "ReflectMsg", msg);
    	            				break;
    	            			case 30:
    	            				UnityPlayer.UnitySendMessage("Main Camera", "ReflectMsg", msg);
    	            				break;
    	            			default:
    	            				break;
    	            			}
    	            		}
    	            	});
    	            }

					@Override
					public void onInitResult(InitResult result) {
						if(result != null){
							// A null result leaves the earlier useSDKExit value in place.
							useSDKExit = result.isSDKExit();
						}
					}

					@Override
					public void onLoginResult(LoginResult result) {
						if(result != null){
							Log.i("U8SDK", "The sdk login result is " + result.toJsonString());
							useSDKExit = result.isSDKExit();
						}
					}

					@Override
					public void onPayResult(PayResult payResult) {
					}

					@Override
					public void onSwitchAccount() {
					}
					
					@Override
					public void onSwitchAccount(LoginResult result) {
					}

					@Override
					public void onLogout() {
						UnityPlayer.UnitySendMessage("Main Camera", "SdkLogout", "logout");
					}

					@Override
					public void onAuthResult(boolean success, int authResult,
							int state, String msg, String extension,
							String errorMsg) {
						// On success, Unity receives the channel id as text and the SDK is told
						// auth is done. On failure, result 7 sends "maintenance" to Unity without
						// closing the app, a non-empty errorMsg is shown, and otherwise a fixed
						// message is shown; authErr ends the app in both of those cases.
						if(success){
	                         UnityPlayer.UnitySendMessage("Main Camera", "LoginU8", U8SDK.getInstance().getCurrChannel()+"");
	                         U8User.getInstance().authFinish();
	                     }else{
	                         if(authResult == 7){
	                             //您的帐号维护中
	                        	 UnityPlayer.UnitySendMessage("Main Camera", "ReflectMsg", "maintenance");
	                         }else if(errorMsg != null && errorMsg.length() > 0){
	                             authErr(errorMsg);
	                         }else{
	                             authErr("获取Token失败！");
	                         }
	                     }
					}
    	          
					
    	        });

    	        // Called only after the listener is registered.
    	        U8SDK.getInstance().onCreate();
    	      
    	        // Landscape is forced after SDK setup. Any exception in the steps above is
    	        // printed, the rest of the block is skipped, and the activity keeps running.
    	        this.setRequestedOrientation(
    	                 ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	
    	 }catch (Exception e) {
    		 e.printStackTrace();
 		}
     
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}
	
	/**
	 * Called from OrderTask.onPostExecute. A null order shows a retry toast and no payment starts.
	 * Otherwise the server's order id, pay code and extension replace the "0" pay code and
	 * timestamp extension that pay put in.
	 */
	public void onGotOrder(final PayParams params,final U8Order order) {
		Log.e("U8SDK", "Get Order Success");
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				if (order == null) {
					Log.e("U8SDK", "获取订单号失败");
					Toast.makeText(MhsgMainActivity.this, "获取订单号失败，请重新支付", Toast.LENGTH_SHORT).show();
				} else {
					params.setOrderID(order.getOrder());
					params.setPayCode(order.getPaycode());
					params.setExtension(order.getExtension());
					Log.i("U8SDK", "Get Order Success params  "+params.getProductId());
					U8Pay.getInstance().pay(params);
				}
		}});

	}

	public void onLoginGameSuccess(U8Account account) {
		// A failed server login shows a toast only; Unity gets no message.
		if (account == null) {
			Toast.makeText(this, "无法连接游戏服务器", Toast.LENGTH_SHORT).show();
			return;
		}
			
		// Nine fields joined by commas in this fixed order; the Unity side splits on position.
		UnityPlayer.UnitySendMessage("Main Camera", "AccountSend",  account.accountID + ","+account.accountName + ","+ account.accountIP + ","+ account.accountPort + ","+ account.group_id +","+ account.session_key +","+ account.platform_id  +","+ account.key +","+ account.userID);
	}

	/**
	 * Shows the dialog before starting, calls U8LoginUtils.login on a worker thread, then hides
	 * the dialog and reports on the UI thread. isEntermateLogin, which is the KR SDK check,
	 * chooses a Korean or Chinese message.
	 */
	class LoginGameTask extends AsyncTask<Void, Void, U8Account> {
		protected U8Account doInBackground(Void... params) {
			return U8LoginUtils.login();
		}

		protected void onPostExecute(U8Account result) {
			hideProgressDialog(MhsgMainActivity.this);
			onLoginGameSuccess(result);
		}

		protected void onPreExecute() {
			if(!isEntermateLogin())
				showProgressDialog(MhsgMainActivity.this, "正在登录请稍后...");
			else
				showProgressDialog(MhsgMainActivity.this, "로그인 중입니다...");
		}
	}

	/**
	 * Only params[0] is used. It is kept in a field so onPostExecute can pass the same object on
	 * to onGotOrder.
	 */
	class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
		private PayParams payParams;

		protected U8Order doInBackground(PayParams... params) {
			payParams = params[0];
			return U8OrderUtils.getOrder(payParams);
		}

		protected void onPostExecute(U8Order result) {
			hideProgressDialog(MhsgMainActivity.this);
			onGotOrder(payParams, result);
		}

		protected void onPreExecute() {
			showProgressDialog(MhsgMainActivity.this, "正在生成订单...");
		}
	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		U8SDK.getInstance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}
	
	/**
	 * Runs exit on the main thread because exit builds dialogs.
	 */
	public void quitGame() {
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				exit();
			}
		});
    }
	
	public void splashFinish() {
	    Log.e("U8SDK", "splash finish!");
	    U8SDK.getInstance().runOnMainThread(new Runnable() {
	      public void run() {
	        U8User.getInstance().splashFinish();
	      }
	    });
	  }
	
	public int getSdkVersion(){
	    return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Returns null instead of a partial object if any put throws. A null loginResult also throws
	 * inside the try and so also yields null.
	 */
	public JSONObject encodeLoginResult(LoginResult loginResult)
	{
		JSONObject extension = null;
		try{
    		extension = new JSONObject();
    		extension.put("sid", loginResult.getSid());
    		extension.put("channel", loginResult.getChannel());
    		extension.put("version", loginResult.getVersion());
    		extension.put("sdkversion", loginResult.getSdkversion());
    		extension.put("expansion", loginResult.getExpansion());
    		extension.put("mac", SDKTools.getMacAddress(this));
		}catch(Exception e){
				e.printStackTrace();
				extension = null;
		}
		
		return extension;
	}
	
	public boolean isMsdkLogin(){
		return U8User.getInstance().isMsdkLogin();
	}
	
	/**
	 * money and rolelevel are parsed inside the runnable, so non-numeric text throws there on the
	 * main thread. Buy count 1 and coin count 100 are fixed. The server name appends a suffix to
	 * the id, for example "12" becomes "12服". The order request starts from this runnable.
	 */
	public void pay(final String serverid,final String productId,final String productName,final String money ,final String roleid,final String rolelevel,final String rolevip) {
		// ID, 商品名，商品描述信息，价格，商品区服信息
		Log.i("U8SDK", "serverid = "+serverid+"   productId  "+productId+" productName  "+productName+" money  "+money);
		U8SDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				PayParams params = new PayParams();
				params.setBuyNum(1);//购买数量
				params.setCoinNum(100);//游戏币数量
				params.setExtension(System.currentTimeMillis()+"");
				params.setPrice(Integer.parseInt(money) );//价格
				params.setProductId(productId);//商品id
				params.setProductName(productName);//商品名称
				params.setProductDesc("描述");//商品描述
				params.setRoleId(roleid);//角色id
				params.setRoleLevel(Integer.parseInt(rolelevel));//角色等级
				params.setRoleName("rolename");//角色名称
				params.setServerId(serverid);//服务器id
				params.setServerName(serverid+"服");//服务器名称
				params.setVip(rolevip);
				params.setPayCode("0");
				new OrderTask().execute(params);
			}
		});
	}
	
	/**
	 * id doubles as the PendingIntent request code, so each id has its own alarm, and
	 * FLAG_UPDATE_CURRENT refreshes its extras. Any old alarm for that id is cancelled first. The
	 * first fire is now plus delay milliseconds, then it repeats every interval milliseconds; for
	 * example, delay "60000" and interval "86400000" fire after one minute, then daily.
	 * Non-numeric strings throw NumberFormatException.
	 */
	public void addNotificaction(String id,String delay,String interval, String title,String content){
		Log.i("U8SDK", "The notification is "+content+"  ticker is:"+delay);
		Log.i("U8SDK", "current time is:"+System.currentTimeMillis());
		Intent intent = new Intent(MhsgPushService.ACTION_SEND);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MhsgMainActivity.this, Integer.parseInt(id), intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+Long.parseLong(delay), Long.parseLong(interval), pendingIntent);
	}
	
	/**
	 * Rebuilds an intent with the same action and request code. Intent matching ignores extras, so
	 * this cancels the alarm set by addNotificaction for that id. It also removes a shown
	 * notification, because MhsgPushService uses the same int as the notification id.
	 */
	public void cancleAlarmManager(String id)
	{
		Log.i("U8SDK", "cancleAlarmManager to start ");
		Intent intent = new Intent(MhsgPushService.ACTION_SEND);
		int aId=Integer.parseInt(id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MhsgMainActivity.this, aId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(aId);
	}
	
	
	public void SetRoleData(final String state,final String roleid,final String rolename,final String rolelevel,final String serverid,final String zoneName,final String money) {
		// Sends createTime as "0" when Unity gives none.
		SetRoleData(state,roleid,rolename,rolelevel,serverid,zoneName,money,"0");
	}
	
	/**
	 * serverid, money and createTime must be integer text; they are parsed on the main thread
	 * before the data is submitted.
	 */
	public void SetRoleData(final String state,final String roleid,final String rolename,final String rolelevel,final String serverid,final String zoneName,final String money,final String createTime) {
		U8SDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				UserExtraData data = new UserExtraData();
				data.setState(state);
			    data.setRoleID(roleid);
			    data.setRoleName(rolename);
			    data.setRoleLevel(rolelevel);
			    data.setServerID(Integer.parseInt(serverid));
			    data.setServerName(zoneName);
			    data.setMoneyNum(Integer.parseInt(money));
			    data.setCreateTime(Integer.parseInt(createTime));
		        U8User.getInstance().submitExtraData(data);
		        Log.i("U8SDK", "角色数据： state:" + state 
		        		+" roleid:" + roleid 
		        		+" rolename:" + rolename 
		        		+" rolelevel:" + rolelevel
		        		+" serverid:" + serverid
		        		+" zoneName:" + zoneName
		        		+" money:" + money
		        		+" createTime:" + createTime);
			}
		});
	}
	
	public String GetCustomData(String key){
		// "channelid" is answered locally from the current channel; every other key goes to
		// U8User. A null key throws.
		if(key.equals("channelid"))
			return String.valueOf(U8SDK.getInstance().getCurrChannel());
		return U8User.getInstance().GetCustomData(key);
	}
	
	/**
	 * The key format is prefix:value, and the value is everything after the first colon, so a URL
	 * keeps its own colons. For example, "exithint:abc" sets the hint to "abc". With no colon,
	 * indexOf gives -1 and the whole key becomes the value. Unknown prefixes are ignored.
	 */
	public void SetCustomData(String key){
		String flag = "loginurl";
		if(key.startsWith(flag)){
			flag = key.substring(key.indexOf(':')+1);
			U8LoginUtils.LOGIN_URL = flag;
			Log.i("U8SDK", "set login url:" + U8LoginUtils.LOGIN_URL);
		}else if(key.startsWith("payurl")){
			flag = key.substring(key.indexOf(':')+1);
			U8OrderUtils.ORDER_URL = flag;
			Log.i("U8SDK", "set order url:" + U8OrderUtils.ORDER_URL);
		}else if(key.startsWith("authurl")){
			flag = key.substring(key.indexOf(':')+1);
			U8SDK.getInstance().SetAuthUrl(flag);
			Log.i("U8SDK", "set auth url:" + flag);
		}else if(key.startsWith("exithint")){
			flag = key.substring(key.indexOf(':')+1);
			customExitHint = flag;
			Log.i("U8SDK", customExitHint);
		}
	}
	
	public void LoginServer(String accountId) {
		
		// The argument is stored as the server id that U8LoginUtils uses.
		U8LoginUtils.mServerId = accountId;
		
		// AsyncTask.execute must be called on the UI thread, hence the post.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new LoginGameTask().execute();
				
			}
		});
		// Sent right away, before the login task has finished.
		UnityPlayer.UnitySendMessage("Main Camera", "U8AccountFun", "SetServer");
		
	}
	
	public void login(final String customInfo) {
		Log.e("U8SDK", "login with info!");
		U8SDK.getInstance().runOnMainThread(new Runnable() {			
			@Override
			public void run() {
				U8User.getInstance().login(customInfo);
			}
		});		
	}
	
	public void login() {
		Log.e("U8SDK", "login default!");
		U8SDK.getInstance().runOnMainThread(new Runnable() {			
			@Override
			public void run() {
				U8User.getInstance().login();
			}
		});		
	}
	
	public void logout() {
		U8SDK.getInstance().runOnMainThread(new Runnable() {			
			@Override
			public void run() {
				U8User.getInstance().logout();
			}
		});		
	}
}
