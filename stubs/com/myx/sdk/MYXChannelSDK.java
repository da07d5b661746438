// Stand-in for the channel SDK (com.myx.sdk), a sign-in and billing service that can't be had. Login asks
// WeChat (the real OpenSDK) for authorisation; billing always answers unpaid; the rest logs what it receives.
package com.myx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.myx.sdk.inner.platform.ControlCenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

public class MYXChannelSDK {

	private static final String TAG = "MYXChannelSDK";
	private static MYXChannelSDK instance;
	private Activity activity;
	public MYXChannelListener listener;
	/** Set by ControlUI's login, cleared by logout. */
	public boolean loggedIn;
	/** Only a test sets this: billing can't be had, so wdPay answers unpaid. */
	public boolean paid;

	public static MYXChannelSDK getInstance() {
		if (instance == null) {
			instance = new MYXChannelSDK();
		}
		return instance;
	}

	public void wdSetListener(MYXChannelListener listener) {
		this.listener = listener;
	}

	public void wdRunOnMainThread(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	public void wdInital(Activity activity, String appId, String appKey) {
		this.activity = activity;
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			listener.onResult(-1, "appId and appKey are required");
			return;
		}
		ControlCenter.getInstance().api = WXAPIFactory.createWXAPI(activity, appId, false);
		listener.onInit();
	}

	/** WeChat answers through WXEntryActivity, which logs in with ControlUI. */
	public void wdLogin() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		ControlCenter.getInstance().api.sendReq(req);
	}

	public void wdLogout() {
		if (!loggedIn) {
			listener.onResult(-4, "no user is logged in");
			return;
		}
		loggedIn = false;
		listener.onLogout();
	}

	public void wdPay(String price, String serverName, String serverId, String roleName, String roleId,
			String roleLevel, String productName, int buyId, String notifyUrl, String extension) {
		log("wdPay", price, serverName, serverId, roleName, roleId, roleLevel, productName, buyId, notifyUrl, extension);
		if (paid) {
			listener.onPayResult(notifyUrl);
		} else {
			listener.onResult(-3, "unpaid");
		}
	}

	public void wdEnterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String vipLevel, String balance) {
		log("wdEnterGame", serverId, serverName, roleId, roleName, roleLevel, vipLevel, balance);
	}

	public void wdSetFloatMenu(int type) {
		log("wdSetFloatMenu", type);
	}

	public void onActivityCreate(Activity activity) {
		log("onActivityCreate", activity);
	}

	public void onActivityResume(Activity activity) {
		log("onActivityResume", activity);
	}

	public void onActivityPause(Activity activity) {
		log("onActivityPause", activity);
	}

	public void onActivityStop(Activity activity) {
		log("onActivityStop", activity);
	}

	public void onActivityRestart(Activity activity) {
		log("onActivityRestart", activity);
	}

	public void onActivityDestroy() {
		log("onActivityDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
	}

	private void log(String call, Object... args) {
		Log.i(TAG, call + Arrays.toString(args));
	}

}
