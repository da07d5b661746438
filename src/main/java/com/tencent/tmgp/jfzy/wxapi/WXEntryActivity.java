/*
 * Receives opensdk callbacks. onCreate and onNewIntent hand the intent to ControlCenter's api,
 * which calls onReq or onResp on this activity. An auth response with a non-empty code is passed
 * to ControlUI to log in; a denial, a cancel or any other error shows a toast, and onResp then
 * always finishes the activity. getAccessToken swaps a code for token data on a new thread and
 * logs in with its openid, unionid and access token.
 */
package com.tencent.tmgp.jfzy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.myx.sdk.inner.base.WxOauth2TokenData;
import com.myx.sdk.inner.platform.ControlCenter;
import com.myx.sdk.inner.platform.ControlUI;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 自定义的登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // If handleIntent throws, the error is only printed and the activity stays open.
            ControlCenter.getInstance().api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        ControlCenter.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Any other request type is ignored and leaves the activity open.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        // Only auth responses are checked for error codes; other response types go straight to
        // finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show();
                    break;
                }
                case BaseResp.ErrCode.ERR_OK:
                    String wxCode = ((SendAuth.Resp) resp).code;
                    // A null or empty code on ERR_OK skips the login, and the activity still
                    // closes at the end of onResp.
                    if (wxCode != null && !"".equals(wxCode)) {
                        Log.e("zxy", "授权code：received");
                        // The same code value fills the openid, nick and access token arguments.
                        ControlUI.getInstance().doLoadingWXLogin(wxCode, wxCode, wxCode);
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    Toast.makeText(this, "您取消了授权", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
        }

        // Runs for every response type and error code, so the activity never stays open after
        // onResp.
        finish();

    }

    /**
     * The token request runs on a new thread. A null token or any exception shows a login-failed
     * toast through runOnUiThread, and every branch finishes the activity.
     */
    public void getAccessToken(final String code) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    WxOauth2TokenData wxToken = ControlCenter.getInstance().getmLoginService().getAccessToken(code);
                    if (wxToken != null) {
                        Log.e("zxy", "openId:" + wxToken.getOpenid() + " unionid:" + wxToken.getUnionid());
                        ControlUI.getInstance().doLoadingWXLogin(wxToken.getOpenid(), wxToken.getUnionid(), wxToken.getAccess_token());
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        finish();
                    }

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    finish();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    /**
     * Both message requests only close the activity; showReq is not read.
     */
    private void goToGetMsg() {
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        finish();
    }

}
