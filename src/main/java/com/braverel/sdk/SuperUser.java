/*
 * Maps the UxmwUserAdapter calls to the SuperSDK singleton, passing the Activity given at
 * construction. Constructing it starts SDK init from UxmwSDK's params, and exit finishes the
 * activity without using the callback.
 */
package com.braverel.sdk;

import android.app.Activity;

import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.Arrays;

public class SuperUser extends UxmwUserAdapter {

	/**
	 * isSupportMethod checks names against this list, so "pay" gives false.
	 */
	private String[] supportedMethods = {"login", "switchLogin", "logout",  "exit"};

	private Activity context;

	public SuperUser(Activity context) {
		this.context = context;
		SuperSDK.getInstance().initSDK(UxmwSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		SuperSDK.getInstance().login(context);
	}

	@Override
	public void switchLogin() {
		SuperSDK.getInstance().switchLogin(context);
	}

	@Override
	public void logout() {
		SuperSDK.getInstance().logout(context);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void exit(UxmwExitListener callback) {
		SuperSDK.getInstance().exitSDK(context);
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		SuperSDK.getInstance().submitExtraData(data);
	}

}
