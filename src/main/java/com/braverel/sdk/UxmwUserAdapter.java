package com.braverel.sdk;

import com.braverel.sdk.platform.UxmwExitListener;

/**
 * The user plug-in of a channel, as the game reaches it through UxmwSDK.getUser().
 */
public abstract class UxmwUserAdapter {

	public abstract void login();

	public abstract void switchLogin();

	public abstract void logout();

	public abstract boolean isSupportMethod(String methodName);

	public abstract void exit(UxmwExitListener callback);

	public abstract void submitExtraData(UserExtraData data);

}
