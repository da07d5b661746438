package com.braverel.sdk;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle events through UxmwSDK; override the ones needed.
 */
public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}

}
