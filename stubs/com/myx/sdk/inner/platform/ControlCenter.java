// Stand-in for the channel SDK's control centre (com.myx.sdk), which can't be had: it holds the WeChat api
// and a login service that stands in for WeChat's OAuth server.
package com.myx.sdk.inner.platform;

import android.text.TextUtils;

import com.myx.sdk.inner.base.WxOauth2TokenData;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ControlCenter {

	private static ControlCenter instance;
	/** Made by MYXChannelSDK.wdInital. */
	public IWXAPI api;
	private LoginService loginService = new LoginService();

	public static ControlCenter getInstance() {
		if (instance == null) {
			instance = new ControlCenter();
		}
		return instance;
	}

	public LoginService getmLoginService() {
		return loginService;
	}

	public static class LoginService {

		/** Exchanges WeChat's code for a token; null for an empty code. */
		public WxOauth2TokenData getAccessToken(String code) {
			if (TextUtils.isEmpty(code)) {
				return null;
			}
			return new WxOauth2TokenData("openid-" + code, "unionid-" + code, "access_token-" + code);
		}

	}

}
