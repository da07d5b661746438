/*
 * Process-wide singleton that the game drives: it registers a listener, then calls init(activity),
 * which loads developer_config.properties from the assets into SDKParams and builds a SuperUser as
 * the user plug-in. Results come back through onResult, onLoginResult and onLogout, which hand
 * them unchanged to the game's listener. Lifecycle calls go to whichever ActivityCallbackAdapter
 * setActivityCallback stored. The activity kept by init is shared state for getContext and
 * runOnMainThread. Calls must follow that order: listener before init, init before getUser or
 * runOnMainThread, and a callback before any lifecycle forwarder, since each of these dereferences
 * a field that is null until then.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's SDK framework: loads the channel plug-in and hands its results to the game's listener.
 */
public class UxmwSDK {

	private static UxmwSDK instance;
	private Activity context;
	private SDKParams sdkParams;
	private UxmwSDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private UxmwUserAdapter user;

	private UxmwSDK() {

	}

	public static UxmwSDK getInstance() {
		if (instance == null) {
			instance = new UxmwSDK();
		}
		return instance;
	}

	/**
	 * Reads assets/developer_config.properties, then creates the user plug-in, which starts the
	 * channel init. setSDKListener must have been called first.
	 */
	public void init(Activity context) {
		this.context = context;
		Properties params = new Properties();
		// try-with-resources closes the stream on every path. A missing file or a failed load is
		// only printed, and init goes on with an empty Properties, so getString then gives null
		// for every key.
		try (InputStream in = context.getAssets().open("developer_config.properties")) {
			params.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Assigned before SuperUser is constructed, so getSDKParams already returns the loaded
		// values while that constructor runs.
		sdkParams = new SDKParams(params);
		user = new SuperUser(context);
	}

	public void setSDKListener(UxmwSDKListener listener) {
		this.listener = listener;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public Activity getContext() {
		return context;
	}

	public UxmwUserAdapter getUser() {
		return user;
	}

	/**
	 * Forwarders pass code and message through untouched, so the numeric codes the game sees are
	 * whatever the plug-in chose.
	 */
	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	public void onLoginResult(String result) {
		listener.onLoginResult(result);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void runOnMainThread(Runnable runnable) {
		// Runs the task at once when called on the UI thread, otherwise posts it to the activity's
		// main looper.
		context.runOnUiThread(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	// The game's activity calls these from its own lifecycle methods.
	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

}
