// Stand-in for the channel SDK's listener (com.myx.sdk), which can't be had: the callbacks SuperSDK uses.
package com.myx.sdk;

import com.myx.sdk.inner.base.LoginResult;

public interface MYXChannelListener {

	void onInit();

	void onLoginResult(LoginResult loginResult);

	void onPayResult(String result);

	void onLogout();

	void onEnterGameResult();

	void onIDVerification();

	void onResult(int retcode, String retmsg);

}
