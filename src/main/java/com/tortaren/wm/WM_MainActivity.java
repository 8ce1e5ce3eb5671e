/*
 * Bridges a Unity game to WMSDK. Unity calls the IUnityCallSDK methods with a string argument, and
 * each method logs it and hands the work to WMSDK, mostly inside runOnMainThread, though recharge
 * posts through a main-looper Handler and phone binding calls directly. The SDK answers through
 * listener callbacks, which report to Unity with SendUnityMessage using a callback name such as
 * InitBack, LoginBack, RechargeBack or ChangeAccountBack and a result string. The recharge and
 * user-data calls first parse a JSON argument into SDK data objects. mMainActivity is assigned in
 * onCreate and passed on to later SDK calls, and every Activity lifecycle, result, intent,
 * configuration and permission event is forwarded to WMSDK after its super call.
 */
package com.tortaren.wm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.wmframwork.WMSDK;
import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.dratelix.sdk.IUnityCallSDK;
import com.dratelix.sdk.WMPlayerActivity;
import com.dratelix.utils.WMStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 游戏主 Activity（继承于 WMPlayerActivity）
 * ***/
public class WM_MainActivity extends WMPlayerActivity implements IUnityCallSDK{
	/**
	 * Most log lines here use this tag, but several SDK callbacks log under "WMSDK" instead, so
	 * filter on both when tracing.
	 */
	static String TAG = "wm";//LOG 打印时用的 TAG

	/**
	 * 游戏主 Activity 的 onCreate 生命周期，入口
	 * @param savedInstanceState void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base activity finishes its own setup first, and only then are mMainActivity set and
		// WMSDK given the activity.
		super.onCreate(savedInstanceState);

		// 将本 Activity 指定给 SDK
		mMainActivity = this;
		// 将 onCreate 转发给 SDK
		WMSDK.getInstance().onCreate(savedInstanceState, mMainActivity);
	}

	/**
	 * [SDK 游戏 Unity 调用 SDK 接口 - 初始化] 实现 IUnityCallSDK
	 * 接口方法
	 * 
	 * @param arg
	 * @see com.dratelix.sdk.IUnityCallSDK#SDKInit(java.lang.String)
	 */
	@Override
	public void SDKInit(String arg) {
		Log.d(TAG, "SDKInit:" + arg);
		
		// The SDK call is posted instead of being made on the calling thread, so SDKInit returns
		// at once and Unity learns the outcome only from the InitBack message.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				WMSDK.getInstance().initApp(new WMSDKCallBacker() {
					@Override
					public void finish(int arg0, String arg1) {
						Log.d(TAG, "WENMAISDKINIT:arg0:"+arg0+",arg1"+ arg1);

						// Sends "code=" plus the SDK code, then "&" and arg1 unchanged; e.g. arg0
						// 0 and arg1 "msg=ok" give "code=0&msg=ok".
						SendUnityMessage("InitBack","code="+arg0+"&"+arg1);
					}
				});
			}
		});
		
	}

	
	/**
	 * 注册接口，当前不做任何处理
	 */
	@Override
	public void SDKRegister(String arg) {
		Log.d(TAG, "SDKRegister:" + arg);
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}
		});
		
	}

	/**
	 * 唤醒登录界面（登录成功后的后续工作由游戏自己安排）
	 */
	@Override
	public void SDKLogin(String arg) {
		Log.d(TAG, "SDKLogin:" + arg);
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				
				// The four outcomes map to LoginBack as follows: success sends the parameter
				// string, cancel sends "Exit", error sends "Failed", and exitGame only logs and
				// sends Unity nothing.
				WMSDK.getInstance().login(mMainActivity,new WMLoginCallbackListener() {
					
					@Override
					public void loginSuccess(WMUserData wmUserData) {
						// 登录成功回调，把用户数据拼成 URL 参数串发给 Unity
						Map<String, String> maps = new HashMap<String, String>();
						maps.put("token",wmUserData.token);
						maps.put("uid",wmUserData.uid);
						maps.put("isAdult",wmUserData.isAdult);
						maps.put("isReal",wmUserData.isReal);
						maps.put("extraData",wmUserData.extraData);
						// String.valueOf turns the numeric code into text, so every value in the
						// map is a String.
						maps.put("code",String.valueOf(wmUserData.code));
						String param =WMStringUtils.ToURLString(maps);

						Log.d(TAG, "sdk_login_succeeded:" + param);
						SendUnityMessage("LoginBack", param);
					}
					
					@Override                                                                        
					public void loginCancel(String arg0) {
						// Cancel sends the fixed word "Exit" instead of a parameter string, and
						// Unity tells cancel from error by this value alone.
						SendUnityMessage("LoginBack","Exit");
					}
					
					@Override
					public void loginError(String arg0) {
						Log.e("WMSDK", "loginError,code="+arg0);

						SendUnityMessage("LoginBack","Failed");

					}
					
					@Override
					public void exitGame(String arg0) {
						Log.e("WMSDK", "exitGame,code="+arg0);
					}
				});
			}
		});
		
	}

	/**
	 * 注销
	 */
	@Override
	public void SDKLogout(String arg) {
		Log.d(TAG, "SDKLogout:" + arg);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				
				// Logout reuses the login listener type; success, error and exitGame produce no
				// Unity message.
				WMSDK.getInstance().logout(mMainActivity, new WMLoginCallbackListener() {
					@Override
					public void loginSuccess(WMUserData userData) {
					}
					
					@Override
					public void loginError(String errorMessage) {
						Log.e("WMSDK", "loginError,code=");
					}
					
					@Override
					public void exitGame(String errorMessage) {
						Log.e("WMSDK", "exitGame,code=");
					}
					
					@Override
					public void loginCancel(String errorMessage) {
						// Only loginCancel reports back to Unity. The other logout callbacks just
						// log.
						SendUnityMessage("ChangeAccountBack","Logout");
					}
				});
			}
		});
	}

	/**
	 * 游戏充值
	 */
	@Override
	public void SDKRecharge(String arg) {
		Log.i(TAG, "SDKRecharge:" + arg);

		// These empty defaults never reach WMProductData, because a missing key or a bad price
		// returns from the catch before the object is built.
		String productId = "";
		String productName = "";
		String productDesc = "";
		String productPrice = "";
		String productCount = "";
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		String balance = "";
		String serverId = "";
		String serverName = "";
		String extension = "";
		String roleVip = "";
		String guildId = "";
		String guildName = "";

		try {
			// getString throws on the first missing key; then no payment starts and Unity gets
			// RechargeBack Failed.
			JSONObject json = new JSONObject(arg);
			productId = json.getString("productId");
			productName = json.getString("productName");
			productDesc = json.getString("productDesc");
			productPrice = json.getString("productPrice");
			// 价格乘以 100 后交给 SDK; a price with a decimal part, e.g. 6.5, gives 650
			productPrice = String.valueOf(Math.round(Double.parseDouble(productPrice) * 100));

			// productCount stays the raw string from JSON and is set on a field after
			// construction, not passed to the constructor.
			productCount = json.getString("productCount");
			roleId = json.getString("roleId");
			roleName = json.getString("roleName");
			roleLevel = json.getString("roleLevel");
			balance = json.getString("balance");
			serverId = json.getString("serverId");
			serverName = json.getString("serverName");

			roleVip = json.getString("roleVip");
			guildId = json.getString("guildId");
			guildName = json.getString("guildName");
			extension = json.getString("extension");
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			Log.e(TAG,"SDKRecharge????JSONObject????????????????????????????");
			SendUnityMessage("RechargeBack","Failed");
			return;
		}

		// Cancel and error both send "Failed", and errorCode and errorMessage are not forwarded,
		// so Unity cannot tell a cancelled payment from a failed one.
		WMPayCallbackListener wmPayCallbackListener = new WMPayCallbackListener() {
			// 游戏充值成功回调
			@Override
			public void paySuccess() {
				SendUnityMessage("RechargeBack","Success");
			}
			
			// 游戏充值取消回调
			@Override
			public void payCancel(String arg0) {
				SendUnityMessage("RechargeBack","Failed");
			}
			
			// 游戏充值出现异常回调
			@Override
			public void payError(int errorCode, String errorMessage) {
				SendUnityMessage("RechargeBack","Failed");
			}
		};

		// The constructor takes the values in this exact order (activity, product fields, balance,
		// server, role, extension, listener), so swapping two strings compiles but sends wrong
		// data. It is final so the posted Runnable can capture it.
		final WMProductData wmProductData = new WMProductData(mMainActivity,
				productId, productName, productDesc, productPrice,
				balance, serverId, serverName, roleId,
				roleName, roleLevel, extension, wmPayCallbackListener);

		wmProductData.roleVip = roleVip;
		wmProductData.guildId = guildId;
		wmProductData.guildName = guildName;
		// These four values have no constructor parameter and must be set on the object before pay
		// runs.
		wmProductData.productCount = productCount;

		try {
			Log.i(TAG, "SDKRecharge，通过获取主线程的Handler，发起支付调用");
			// post returns at once and pay runs later on the main thread, so this try only covers
			// posting; an exception thrown inside pay is not caught here.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					WMSDK.getInstance().pay(wmProductData);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"SDKRecharge Error:"+e.getMessage());
		}
	}

	  /**
	   * 上传游戏角色相关信息给SDK后台
	   * sendDataType：[进入地图] ENTER_MAP，[创建角色] CREATE_ROLE，[进入游戏] ENTER_GAME，[角色升级] LEVEL_UP
	   */
	 
	  @Override
	  public void SDKUserData(String arg)
	  {
		  String roleId            = "";
		  String roleName          = "";
		  String roleLevel         = "";
		  String balance           = "";
		  String serverId          = "";
		  String serverName        = "";
		  // Both times start at "0" rather than ""; a JSON that lacks any key submits nothing.
		  String roleCreateTime    = "0";
		  String roleLevelUpTime        = "0";
		  String roleEnterTime          = "";
		  String roleVip           = "";
		  String guildId           = "";
		  String guildName         = "";
		  String power             = "";
		  // Stays 0 unless sendDataType matches one of the four names below.
		  int logType              = 0;//玩家所在场景
		  try {
			  JSONObject json = new JSONObject(arg);
			  roleId         = json.getString("roleId");
			  roleName       = json.getString("roleName");
			  roleLevel      = json.getString("roleLevel");
			  balance        = json.getString("balance");
			  serverId       = json.getString("serverId");
			  serverName     = json.getString("serverName");
			  roleCreateTime = json.getString("roleCreateTime");
			  roleLevelUpTime= json.getString("roleLevelUpTime");
			  roleEnterTime  = json.getString("roleEnterTime");
			  roleVip        = json.getString("roleVip");
			  guildId        = json.getString("guildId");
			  guildName      = json.getString("guildName");
			  power         = json.getString("power");
			  // sendDataType is required like the other keys; without it the method returns and
			  // nothing is submitted.
			  String reportType       = json.getString("sendDataType"); //游戏上报数据时所处的场景

			  Log.e("WMSDK", "loginError,reportType="+reportType);//[进入游戏]传"ENTER_GAME" [进入地图]传"ENTER_MAP"，[角色升级时]"LEVEL_UP"，[创建角色时]"CREATE_ROLE"

			  // Any other sendDataType value leaves logType at 0.
			  if(reportType.equals("ENTER_MAP"))
			  {
				  // The comparisons use equals, so case must match exactly: "enter_map" leaves
				  // logType at 0.
				  logType =  WMLogTypeData.ENTER_MAP;
			  }
			  else if(reportType.equals("CREATE_ROLE"))
			  {
				  logType =  WMLogTypeData.CREATE_ROLE;
			  }
			  else if(reportType.equals("ENTER_GAME"))
			  {
				  logType =  WMLogTypeData.ENTER_GAME;
			  }
			  else if(reportType.equals("LEVEL_UP"))
			  {
				  logType =  WMLogTypeData.LEVEL_UP;
			  }
		  }
		  catch (JSONException e)
		  {
			  e.printStackTrace();
			  Log.e(TAG,"SDKUserDataSDK????JSONObject????????????????????????????");
			  return;
		  }

		  // The constructor order is server, role, balance, the three times, then logType; vip,
		  // guild and power have no parameter and are set as fields afterwards.
		  final WMLogTypeData wmLogTypeData = new WMLogTypeData(serverId, serverName,
				  roleId, roleName, roleLevel, balance, roleCreateTime, roleLevelUpTime,
				  roleEnterTime, logType);

		  wmLogTypeData.vip = roleVip;
		  wmLogTypeData.guildId = guildId;
		  wmLogTypeData.guildName = guildName;
		  wmLogTypeData.power = power;

		  Log.e("WMSDK", "loginError,logType="+wmLogTypeData.logType);

		  try {
			 		   // As in recharge, the try covers only posting the Runnable, not
			 		   // submitLogData itself.
			 		   runOnMainThread(new Runnable() {

			  		   @Override
			  		   public void run() {
			  				WMSDK.getInstance().submitLogData(wmLogTypeData);
			   			}
			  		});


		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
			  Log.e(TAG,"SDKUserData Error:"+e.getMessage());
		  }


	  }


	/**
	 * 切换账号，结果通过 ChangeAccountBack 发回 Unity
	 */
	@Override
	public void SDKChangeAccount(String arg) {
		Log.d(TAG, "SDKChangeAccount:" + arg);
		
		runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // switchAccount gets no activity argument, unlike login and logout.
                WMSDK.getInstance().switchAccount(new WMLoginCallbackListener() {

					@Override
					public void loginSuccess(WMUserData wmUserData) {

						Map<String, String> maps = new HashMap<String, String>();
						maps.put("token",wmUserData.token);
						maps.put("uid",wmUserData.uid);
						maps.put("isAdult",wmUserData.isAdult);
						// The success string carries token, uid, isAdult and code only; isReal and
						// extraData, which LoginBack includes, are absent here.
						maps.put("code",String.valueOf(wmUserData.code));
						String param =WMStringUtils.ToURLString(maps);

						Log.d(TAG, "sdk_login_succeeded:" + param);
						SendUnityMessage("ChangeAccountBack", param);
					}

					@Override
					public void loginCancel(String code) {
						// In account switching, loginCancel means the user was logged out.
						SendUnityMessage("ChangeAccountBack","Logout");//注销成功
					}

					@Override
					public void loginError(String code) {
						SendUnityMessage("ChangeAccountBack","Failed");//注销失败
					}

					@Override
					public void exitGame(String code) {

					}
				});
            }
        });
		
	}


	
	/**
	 * 退出游戏是调用SDK进行退出
	 */
	@Override
	public void SDKQuitGame() {
		Log.d(TAG, "SDKQuitGame:");

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Only the exitGame callback acts; the other three leave the game running and send
				// Unity nothing.
				WMSDK.getInstance().exit(mMainActivity, new WMLoginCallbackListener() {
					@Override
					public void loginSuccess(WMUserData userData) {

					}

					@Override
					public void loginCancel(String arg0) {
					}

					@Override
					public void loginError(String errorMessage) {

					}

					@Override
					public void exitGame(String errorMessage) {
						// 在 exitGame 回调里结束游戏主 Activity 并退出
						finish();
						// finish only schedules teardown, and System.exit(0) then ends the process
						// at once, so onDestroy and its forwarding to WMSDK may never run.
						System.exit(0);
					}

				});
			}
		});
		
	}
	
	/*
	* 重启应用
	*/
	public void SDKRestart(final long time) {
	// time is in milliseconds added to the wall clock: 2000 relaunches about two seconds after the
	// process is killed. This method has no @Override.
	Log.d(TAG, "SDKRestart:" + time);

		runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// The launcher intent of this package is what the alarm will start again, as a
				// fresh task in a new process.
				Intent intent = mMainActivity.getPackageManager().getLaunchIntentForPackage(
						mMainActivity.getPackageName());
				// Request code 0 with FLAG_IMMUTABLE; Android 12 and later require a mutability
				// flag on every PendingIntent.
				PendingIntent restartIntent = PendingIntent.getActivity(
						mMainActivity, 0, intent,
						PendingIntent.FLAG_IMMUTABLE);
				// time 毫秒后重新启动
				AlarmManager mgr = (AlarmManager) mMainActivity
						.getSystemService(Context.ALARM_SERVICE);
				// The alarm has to be set before the process is killed, because nothing else
				// relaunches the app. RTC fires at wall-clock now plus time ms and does not wake
				// the device.
				mgr.set(AlarmManager.RTC,
						System.currentTimeMillis() + time, restartIntent);
				// 关闭程序
				mMainActivity.finish();
				// 结束当前进程
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

	}
	
	/**
	 * 实现 IUnityCallSDK 接口方法，当前不做任何处理
	 * 
	 * @param arg
	 */
	@Override
	public void SDKShowGameServer(String arg) {
	}
	
	/**
	 * 当前不做任何处理
	 */
	@Override
	public void SDKHideGameServer() {
	}
	
	/**
	 * 当前不做任何处理
	 */
	@Override
	public void SDKShowFloating() {
	}
	
	/**
	 * 当前不做任何处理
	 */
	@Override
	public void SDKHideFloating() {
	}
	
	/**
	 * 绑定手机号(唤醒WMSDK绑定手机号界面)
	 */
	@Override
	public void SDKBindPhone()
	{
		// Unlike the other SDK calls, this one runs directly on the calling thread and is not
		// posted to the main thread.
		WMSDK.getInstance().bindPhoneNumber(new BindPhoneNumberListener() {
			@Override
			public void onSuccess() {
				SendUnityMessage("SDKBindPhoneBack","Success");//SDKBindPhone 绑定手机号成功
				Log.e(TAG,"SDKBindPhoneBack : 绑定手机成功");
			}

			@Override
			public void onError(String errorMessage) {
				// Failure sends "Fail", not the "Failed" used by the other callbacks, so Unity
				// must compare against this exact word; errorMessage is only dropped.
				SendUnityMessage("SDKBindPhoneBack","Fail");//SDKBindPhone 绑定手机号失败
				Log.e(TAG,"SDKBindPhoneBack : 绑定手机失败");
			}
		});
	}

	@Override
	public void SDKExtraInterface(int type) {
		// Only logs; the type argument is ignored and Unity gets no reply.
		Log.e(TAG, "SDKExtraInterface : 打开扩展界面");
	}

	/**
	 * 加QQ群组
	 */
	public void SDKJoinQQGroup(String arg)
	{
		Intent intent = new Intent();
		// arg 为 QQ 群的 key，拼到手Q加群链接里
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + arg ));
		// startActivity throws when no installed app handles this URI scheme; Unity then receives
		// the exception message under SDKJoinQQGroupBack. A successful launch sends no message.
		try {
			startActivity(intent);
		}catch (Exception e) {
			SendUnityMessage("SDKJoinQQGroupBack",e.getMessage());

			Log.e(TAG, "SDKJoinQQGroup : 未安装手Q或安装的版本不支持");
		}

	}

	// *** Activity 系统生命周期，全部转发给 SDK ***//

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onStart() {
		// Each lifecycle override calls super first and then WMSDK; onStart, onStop and onDestroy
		// also pass the activity, while the others do not.
		super.onStart();
		WMSDK.getInstance().onStart(mMainActivity);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		WMSDK.getInstance().onRestart();
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onResume() {
		super.onResume();
		WMSDK.getInstance().onResume();
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onPause() {
		super.onPause();
		WMSDK.getInstance().onPause();
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onStop() {
		super.onStop();
		WMSDK.getInstance().onStop(mMainActivity);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WMSDK.getInstance().onDestroy(mMainActivity);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WMSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code, result code and data go to the SDK unchanged, so results for requests the
		// SDK made reach it through this activity.
		WMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		WMSDK.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * Activity 的生命周期，转发给 SDK
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are passed through unchanged after the base class has handled them.
		WMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
