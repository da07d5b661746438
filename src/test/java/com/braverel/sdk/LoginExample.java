/*
 * Walks through the game's side of a WeChat login under Robolectric. It registers a listener that
 * prints each result, inits the SDK, and calls login. It then forges the WeChat app's reply, a
 * SendAuth.Resp carrying the code "wechat-code", and starts WXEntryActivity with it. fromWeChat
 * builds that reply by letting the OpenSDK's MMessageActV2.send start the activity from the game
 * and taking back the intent Robolectric recorded.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tmgp.jfzy.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): plays the game's part of a WeChat login under Robolectric and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

	@Test
	public void run() {
		// setup() drives the activity through create, start and resume, so it is a live context
		// for init.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UxmwSDK.getInstance().setSDKListener(new UxmwSDKListener() {
			public void onResult(int code, String msg) {
				System.out.println("onResult: " + code + " " + msg);
			}

			public void onLoginResult(String result) {
				System.out.println("onLoginResult: " + result);
			}

			public void onLogout() {
				System.out.println("onLogout");
			}
		});
		// The listener is set first because init already reports its result through it.
		UxmwSDK.getInstance().init(game);
		UxmwSDK.getInstance().getUser().login();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "wechat-code";
		Bundle answer = new Bundle();
		resp.toBundle(answer);
		// setup() runs WXEntryActivity's onCreate with the reply, and the test output then ends
		// with the login JSON, here {"sid":"wechat-code","username":"wechat-code"}.
		Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(game, answer)).setup();
	}

	/** The intent with which the WeChat app answers (or asks) WXEntryActivity. */
	static Intent fromWeChat(Activity game, Bundle bundle) {
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = game.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.launchMode = 1;
		args.bundle = bundle;
		MMessageActV2.send(game, args);
		// send only asks the activity to start; Robolectric records that start, and this pops it,
		// giving null if nothing was started.
		return shadowOf(game).getNextStartedActivity();
	}

}
