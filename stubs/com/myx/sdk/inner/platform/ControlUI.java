// Stand-in for the channel SDK's UI (com.myx.sdk), which can't be had: the login with a WeChat identity.
package com.myx.sdk.inner.platform;

import android.text.TextUtils;

import com.myx.sdk.MYXChannelSDK;
import com.myx.sdk.inner.base.LoginResult;

public class ControlUI {

	private static ControlUI instance;

	public static ControlUI getInstance() {
		if (instance == null) {
			instance = new ControlUI();
		}
		return instance;
	}

	public void doLoadingWXLogin(String openid, String nick, String accessToken) {
		MYXChannelSDK sdk = MYXChannelSDK.getInstance();
		if (TextUtils.isEmpty(openid)) {
			sdk.listener.onResult(-2, "no WeChat openid");
			return;
		}
		sdk.loggedIn = true;
		sdk.listener.onLoginResult(new LoginResult(openid, accessToken));
	}

}
