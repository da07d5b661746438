/*
 * Connects the UxmwSDK layer to the MYXChannelSDK singleton. initSDK(SDKParams) reads SUPER_APPID
 * and SUPER_APPKEY. The Activity overload registers one listener, which turns channel events into
 * UxmwSDK.onResult codes or a JSON login string, then starts channel init and forwards activity
 * lifecycle events to the channel. The state field holds init and login progress for login, pay
 * and isInited to check. parseSDKParams must run before the Activity overload of initSDK, since it
 * sets myxChannelSDK. submitExtraData must run before pay, which reads role fields from the stored
 * extraData.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.myx.sdk.MYXChannelListener;
import com.myx.sdk.MYXChannelSDK;
import com.myx.sdk.inner.base.LoginResult;

import org.json.JSONObject;

public class SuperSDK {

	/**
	 * Created on the first getInstance call, without locking.
	 */
	private static SuperSDK instance;
	private String TAG = "superSDK";
	private String appID;
	private String appKey;
    private UserExtraData extraData;

	/**
	 * Constant order matters: login and isInited compare ordinals, so StateInited and every later
	 * constant count as initialized.
	 */
	enum SDKState{
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	};

	private SDKState state = SDKState.StateDefault;
	/**
	 * Set by login when init has not finished; onInit clears it and calls login once.
	 */
	private boolean loginAfterInit = false;
	private boolean isLandScape = true;

	/**
	 * Null until parseSDKParams assigns the channel singleton.
	 */
	MYXChannelSDK myxChannelSDK;

	private SuperSDK() {

	}

	public static SuperSDK getInstance() {
		if (instance == null) {
			instance = new SuperSDK();
		}
		return instance;
	}

	private void parseSDKParams(SDKParams sdkParams) {
		appID = sdkParams.getString("SUPER_APPID");
		appKey = sdkParams.getString("SUPER_APPKEY");
		myxChannelSDK = MYXChannelSDK.getInstance();
	}

	public void initSDK(SDKParams sdkParams) {
		parseSDKParams(sdkParams);
		initSDK(UxmwSDK.getInstance().getContext());
	}

	/**
	 * Returns early only while StateIniting, so a call after init has finished runs init again and
	 * registers a new listener and activity callback.
	 */
	public void initSDK(Activity context) {
		if(state == SDKState.StateIniting) {
			return;
		}
		state = SDKState.StateIniting;
		myxChannelSDK.wdSetListener(new MYXChannelListener() {
			@Override
			public void onInit() {
				// The state change, the init result code 1 and any pending login all run through
				// the channel's main-thread runner.
				myxChannelSDK.wdRunOnMainThread(new Runnable() {
					@Override
					public void run() {
						state = SDKState.StateInited;
						UxmwSDK.getInstance().onResult(1,"init success");
						// The flag is cleared before login so that a later onInit does not repeat
						// the login.
						if(loginAfterInit) {
							loginAfterInit = false;
							login(context);
						}
					}
				});
			}

			@Override
			public void onLoginResult(final LoginResult loginResult) {
				myxChannelSDK.wdRunOnMainThread(new Runnable() {
					@Override
					public void run() {
						// A successful login moves to StateLogined and hands sid and username to
						// UxmwSDK as a JSON string.
						state = SDKState.StateLogined;
						String param = encodeLoginResult(loginResult.getSessionId(),
								loginResult.getUsername());
						UxmwSDK.getInstance().onLoginResult(param);
					}
				});
			}

			@Override
			public void onPayResult(String result) {
                Log.e("支付","成功");
				// Reports pay success as code 10; the result string is not read.
				UxmwSDK.getInstance().onResult(10,"游戏客户端 支付成功");
			}

			@Override
			public void onLogout() {
				// Logout is reported as code 8 before UxmwSDK.onLogout is called.
				UxmwSDK.getInstance().onResult(8,"logout success");
				UxmwSDK.getInstance().onLogout();
			}

			@Override
			public void onEnterGameResult() {

			}

			@Override
			public void onIDVerification() {

			}

			@Override
			public void onResult(int retcode, String retmsg) {
                // Maps channel failure codes to UxmwSDK result codes; other codes are ignored. An
                // init failure drops the state back to StateDefault so init can run again, and a
                // login failure back to StateInited so login can be tried again.
                switch (retcode){
                    case -1:
                        state = SDKState.StateDefault;
                        UxmwSDK.getInstance().onResult(2,"初始化失败");
                        break;
                    case -2:
                        state = SDKState.StateInited;
                        UxmwSDK.getInstance().onResult(5,"登录失败");
                        break;
                    case -4:
                        UxmwSDK.getInstance().onResult(9,"登出失败");
                        break;
                    // A pay failure leaves state unchanged; retmsg is logged but not forwarded.
                    case -3:
                        Log.e("TAG", "支付失败："+retmsg );
                        UxmwSDK.getInstance().onResult(11,"游戏客户端支付失败");
                        break;
                }

            }

		});
		// Results arrive later through onInit, or through onResult with -1 on failure.
		myxChannelSDK.wdInital(context, appID, appKey);

		// Each lifecycle event reaches the channel with the Activity passed to this init call,
		// after the adapter's own handling.
		UxmwSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onCreate() {
				super.onCreate();
				myxChannelSDK.onActivityCreate(context);
			}

			@Override
			public void onResume() {
				super.onResume();
				myxChannelSDK.onActivityResume(context);
			}

			@Override
			public void onPause() {
				super.onPause();
				myxChannelSDK.onActivityPause(context);
			}

			@Override
			public void onStop() {
				super.onStop();
				myxChannelSDK.onActivityStop(context);
			}

			@Override
			public void onRestart() {
				super.onRestart();
				myxChannelSDK.onActivityRestart(context);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				myxChannelSDK.onActivityDestroy();
			}

            @Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				myxChannelSDK.onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
				super.onRequestPermissionResult(requestCode, permissions, grantResults);
				myxChannelSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}

		});
	}

	/**
	 * Needs network. On success it sets StateLogin, and the outcome comes back through
	 * onLoginResult or onResult(-2).
	 */
	public void login(final Activity context) {
		// Before init has completed, login runs init and goes on once onInit arrives.
		if(state.ordinal() < SDKState.StateInited.ordinal()) {
			loginAfterInit = true;
			initSDK(context);
			return;
		}

		// No network gives code 0 and leaves state unchanged.
		if (!SDKTools.isNetworkAvailable(context)) {
			UxmwSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		state = SDKState.StateLogin;
		myxChannelSDK.wdLogin();
	}

	/**
	 * Calls logout and login back to back; login does not wait for the onLogout callback.
	 */
	public void switchLogin(Activity context) {
		logout(context);
		login(context);
	}

	public void logout(Activity context) {
		myxChannelSDK.wdLogout();
	}

	/**
	 * Finishes UxmwSDK's activity; the context argument is not used.
	 */
	public void exitSDK(Activity context) {
		UxmwSDK.getInstance().getContext().finish();
	}

    /**
     * 显示悬浮窗
     */
    private void showFloatView(){
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Passes 1 here and 2 in closeFloatView.
				myxChannelSDK.wdSetFloatMenu(1);
			}
		});
    }

    /**
     * 关闭悬浮窗
     */
    private void closeFloatView(){
        UxmwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				myxChannelSDK.wdSetFloatMenu(2);
			}
		});
    }

	/**
	 * Gives code 2 before init and code 0 without network. Otherwise it sends price and product
	 * fields together with role data from the last submitExtraData.
	 */
	public void pay(Activity context, PayParams payParams) {
		if(!isInited()) {
			UxmwSDK.getInstance().onResult(2,"The sdk is not inited.");
			return;
		}

		if(!SDKTools.isNetworkAvailable(context)) {
			UxmwSDK.getInstance().onResult(0,"The network now is unavailable");
			return;
		}
		// Numbers become strings by concatenation, so a price of 6 gives "6".
		String price = ""+payParams.getPrice();
        String serverName = extraData.getServerName();
		String server_id = ""+extraData.getServerID();
		String roleName = extraData.getRoleName();
		String roleId = extraData.getRoleID();
		String rolelevel = extraData.getRoleLevel();
		String productName = payParams.getProductName();
		int buy_id=1;
		// The order ID goes in the notifyUrl slot.
		String notifyUrl = payParams.getOrderID();
		String extenStr = payParams.getExtension();
		myxChannelSDK.wdPay(price, serverName, server_id, roleName, roleId, rolelevel, productName, buy_id, notifyUrl, extenStr);

	}

	public boolean isInited() {
		// Also true in StateLogin and StateLogined.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	/**
	 * Failures from put are only printed, so the string can lack a key. Sid abc and username u1
	 * give {"sid":"abc","username":"u1"}.
	 */
	private String encodeLoginResult(String sid, String username) {
		JSONObject json = new JSONObject();
		try {
			json.put("sid", sid);
			json.put("username", username);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * Stores the data for later pay calls and reports the role to the channel. VIP level and
	 * balance are sent as empty strings.
	 */
	public void submitExtraData(UserExtraData data) {
		this.extraData = data;
        Log.e("zxy","submitExtraData");
		String server_id = ""+data.getServerID();//当前登录的玩家角色所在服务器 ID。
		String server_name = data.getServerName();//当前登录的玩家角色所在服务器名称。
		String role_id = data.getRoleID();//当前登录的玩家角色 ID。
		String role_name = data.getRoleName();//当前登录的玩家角色名。
		String role_level= data.getRoleLevel();
		String vip_level= "";//当前登录的玩家角色 VIP 等级。
		String balance = "";//当前都没写
		myxChannelSDK.wdEnterGame(server_id,server_name,role_id,role_name,role_level,vip_level,balance);
	}

}
