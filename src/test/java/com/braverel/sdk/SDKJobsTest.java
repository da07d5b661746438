/*
 * Exercises the SDK end to end under Robolectric against the channel stubs. setUp clears the
 * SuperSDK singleton by reflection, resets the stub's login and payment flags, installs a listener
 * that appends each result to got as text, and inits UxmwSDK on a fresh activity, so every test
 * starts with got holding INIT. Tests drive the user plug-in, SuperSDK or WXEntryActivity, then
 * compare got, the latest toast, or the lines the stub logs under MYXChannelSDK. Helpers build
 * WeChat replies, start WXEntryActivity with them and format the expected login JSON.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.myx.sdk.MYXChannelSDK;
import com.myx.sdk.inner.platform.ControlUI;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tmgp.jfzy.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKJobsTest {

	/**
	 * The entry init leaves in got, so each expected list begins with it.
	 */
	private static final String INIT = "1 init success";
	private final List<String> got = new ArrayList<>();
	private Activity game;
	private UxmwUserAdapter user;

	@Before
	public void setUp() throws Exception {
		// Clearing SuperSDK's instance makes init below build a new one rather than reuse one an
		// earlier test left behind.
		resetSuperSDK();
		// The stub is also a singleton, so its flags are put back before each test.
		MYXChannelSDK.getInstance().loggedIn = false;
		MYXChannelSDK.getInstance().paid = false;
		UxmwSDK.getInstance().setSDKListener(new UxmwSDKListener() {
			public void onResult(int code, String msg) {
				got.add(code + " " + msg);
			}

			public void onLoginResult(String result) {
				got.add(result);
			}

			public void onLogout() {
				got.add("onLogout");
			}
		});
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UxmwSDK.getInstance().init(game);
		user = UxmwSDK.getInstance().getUser();
	}

	@Test
	public void initSucceedsAndFailsWithAnEmptyAppKey() {
		Properties params = new Properties();
		params.setProperty("SUPER_APPID", "wx1");
		params.setProperty("SUPER_APPKEY", "");
		SuperSDK.getInstance().initSDK(new SDKParams(params));
		// The stub rejects the empty key with code -1, which reaches the game as code 2.
		assertEquals(List.of(INIT, "2 初始化失败"), got);
	}

	@Test
	public void loginHandsWeChatsLoginToTheGameAsJson() {
		user.login();
		// login makes the OpenSDK start the WeChat app, which Robolectric records as a started
		// activity in package com.tencent.mm.
		assertEquals("com.tencent.mm", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(deliver(answer(ErrCode.ERR_OK, "c1")).isFinishing());
		// sid is the access token and username the openid that reach ControlUI; on this path both
		// are the code c1.
		assertEquals(List.of(INIT, json("c1", "c1")), got);
	}

	@Test
	public void loginFailsAndIsTriedAgain() {
		user.login();
		// An empty openid makes the stub answer -2, seen by the game as "5 登录失败". The second login
		// below still succeeds.
		ControlUI.getInstance().doLoadingWXLogin("", "", "");
		user.login();
		deliver(answer(ErrCode.ERR_OK, "c2"));
		assertEquals(List.of(INIT, "5 登录失败", json("c2", "c2")), got);
	}

	@Test
	public void offlineLoginAndPayGiveZero() {
		// With no active network SDKTools.isNetworkAvailable is false, so login and pay each
		// answer code 0 and nothing reaches the channel.
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		user.login();
		SuperSDK.getInstance().pay(game, new PayParams(6, "Gems", "o1", "x"));
		String offline = "0 The network now is unavailable";
		assertEquals(List.of(INIT, offline, offline), got);
	}

	@Test
	public void switchLoginLogsOutThenIn() {
		ControlUI.getInstance().doLoadingWXLogin("u1", "u1", "t1");
		user.switchLogin();
		deliver(answer(ErrCode.ERR_OK, "c3"));
		// doLoadingWXLogin("u1", "u1", "t1") gives json("t1", "u1"). switchLogin then yields "8
		// logout success" and onLogout before the new login, in that order.
		assertEquals(List.of(INIT, json("t1", "u1"), "8 logout success", "onLogout", json("c3", "c3")), got);
	}

	@Test
	public void logoutFailsWithNobodyLoggedIn() {
		// Nobody is logged in, so the stub answers -4, which arrives as "9 登出失败".
		user.logout();
		ControlUI.getInstance().doLoadingWXLogin("u1", "u1", "t1");
		user.logout();
		assertEquals(List.of(INIT, "9 登出失败", json("t1", "u1"), "8 logout success", "onLogout"), got);
	}

	@Test
	public void exitFinishesTheGame() {
		// A null exit listener is accepted, and the game activity is finishing afterwards.
		user.exit(null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void supportsTheFourListedMethods() {
		for (String name : new String[] {"login", "switchLogin", "logout", "exit"}) {
			assertTrue(user.isSupportMethod(name));
		}
		assertFalse(user.isSupportMethod("submitExtraData"));
	}

	@Test
	public void extraDataReachesEnterGame() {
		user.submitExtraData(new UserExtraData(7, "S7", "r1", "Hero", "30"));
		// The server ID 7 reaches the stub as the text "7", and the last two arguments arrive
		// empty.
		assertEquals("wdEnterGame[7, S7, r1, Hero, 30, , ]", lastLog());
	}

	@Test
	public void payNeedsInitAndAnswersUnpaidOrPaid() throws Exception {
		// Clearing SuperSDK again without init makes the first pay answer "2 The sdk is not
		// inited.". The init that follows adds a second INIT.
		resetSuperSDK();
		PayParams params = new PayParams(600, "Gems", "o1", "x");
		SuperSDK.getInstance().pay(game, params);
		UxmwSDK.getInstance().init(game);
		user.submitExtraData(new UserExtraData(7, "S7", "r1", "Hero", "30"));
		SuperSDK.getInstance().pay(game, params);
		// The stub's -3 for unpaid arrives as 11; once paid is set, onPayResult arrives as 10.
		MYXChannelSDK.getInstance().paid = true;
		SuperSDK.getInstance().pay(game, params);
		assertEquals(List.of(INIT, "2 The sdk is not inited.", INIT, "11 游戏客户端支付失败", "10 游戏客户端 支付成功"), got);
		// For PayParams(600, "Gems", "o1", "x") the stub receives the price as "600", the role
		// data in the order server name, server ID, role name, role ID, level, then buyId 1, the
		// order ID o1 as notifyUrl, and extension x.
		assertEquals("wdPay[600, S7, 7, Hero, r1, 30, Gems, 1, o1, x]", lastLog());
	}

	@Test
	public void lifecycleEventsReachTheChannel() {
		UxmwSDK sdk = UxmwSDK.getInstance();
		sdk.onCreate();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onRestart();
		sdk.onDestroy();
		sdk.onActivityResult(1, 2, null);
		sdk.onRequestPermissionResult(3, new String[] {"p"}, new int[] {0});
		// calls() keeps only the method names, so this string checks both that each forwarder
		// reaches the stub and the order of the calls.
		assertEquals("onActivityCreate onActivityResume onActivityPause onActivityStop onActivityRestart "
				+ "onActivityDestroy onActivityResult onRequestPermissionsResult ", calls());
	}

	@Test
	public void weChatErrorsShowToastsAndAnEmptyCodeLogsNobodyIn() {
		// Each WeChat error shows its toast and finishes the entry activity without reaching the
		// listener. ERR_OK with an empty code also finishes and adds nothing to got.
		assertToast(ErrCode.ERR_AUTH_DENIED, "授权被拒绝");
		assertToast(ErrCode.ERR_USER_CANCEL, "您取消了授权");
		assertToast(ErrCode.ERR_SENT_FAILED, "授权失败");
		assertTrue(deliver(answer(ErrCode.ERR_OK, "")).isFinishing());
		assertEquals(List.of(INIT), got);
	}

	@Test
	public void weChatRequestsFinish() {
		Bundle bundle = new Bundle();
		new GetMessageFromWX.Req().toBundle(bundle);
		// Requests that WeChat sends, not only answers, must finish the entry activity too.
		assertTrue(deliver(LoginExample.fromWeChat(game, bundle)).isFinishing());
		ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
		show.message = new WXMediaMessage();
		bundle = new Bundle();
		show.toBundle(bundle);
		assertTrue(deliver(LoginExample.fromWeChat(game, bundle)).isFinishing());
	}

	@Test
	public void newIntentIsHandled() {
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
		// An empty intent carries nothing to handle, so the activity stays open until newIntent
		// brings an answer.
		assertFalse(entry.get().isFinishing());
		entry.newIntent(answer(ErrCode.ERR_OK, "c4"));
		assertTrue(entry.get().isFinishing());
		assertEquals(List.of(INIT, json("c4", "c4")), got);
	}

	@Test
	public void accessTokenLogsInOrShowsLoginFailed() throws Exception {
		// The stub's LoginService turns code c5 into openid-c5 and access_token-c5, which give sid
		// access_token-c5 and username openid-c5.
		awaitFinish(deliver(new Intent()), "c5");
		assertEquals(List.of(INIT, json("access_token-c5", "openid-c5")), got);
		// An empty code gets no token from the stub, so a toast appears and got keeps its two
		// entries.
		awaitFinish(deliver(new Intent()), "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, got.size());
	}

	/**
	 * Works only while SuperSDK keeps its singleton in a static field named instance.
	 */
	private static void resetSuperSDK() throws Exception {
		Field instance = SuperSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private Intent answer(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		return LoginExample.fromWeChat(game, bundle);
	}

	/**
	 * setup() runs onCreate with the intent, which is where WXEntryActivity handles it.
	 */
	private static WXEntryActivity deliver(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	private void assertToast(int errCode, String toast) {
		assertTrue(deliver(answer(errCode, "c")).isFinishing());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void awaitFinish(WXEntryActivity entry, String code) throws Exception {
		entry.getAccessToken(code);
		// The token exchange finishes the activity asynchronously, so this polls up to 1000 times
		// 5 ms, about 5 seconds, before asserting.
		for (int i = 0; i < 1000 && !entry.isFinishing(); i++) {
			Thread.sleep(5);
		}
		assertTrue(entry.isFinishing());
		// Runs the tasks posted to the main looper, so the listener's result is in got before the
		// caller compares.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String json(String sid, String username) {
		// Exact text with no spaces and sid before username; for ("t1", "u1") it gives
		// {"sid":"t1","username":"u1"}.
		return "{\"sid\":\"" + sid + "\",\"username\":\"" + username + "\"}";
	}

	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MYXChannelSDK");
		// Throws if nothing has been logged under the tag yet.
		return logs.get(logs.size() - 1).msg;
	}

	private static String calls() {
		String calls = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MYXChannelSDK")) {
			// Everything from the first '[' on becomes one space, so "onActivityResult[1, 2,
			// null]" becomes "onActivityResult ".
			calls += item.msg.replaceAll("\\[.*", " ");
		}
		return calls;
	}

}
