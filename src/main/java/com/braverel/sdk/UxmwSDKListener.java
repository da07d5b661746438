package com.braverel.sdk;

/**
 * Implemented by the game: receives the results that UxmwSDK hands on.
 */
public interface UxmwSDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String result);

	void onLogout();

}
