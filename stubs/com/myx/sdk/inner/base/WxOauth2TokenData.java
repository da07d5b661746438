// Stand-in for the channel SDK's WeChat OAuth token (com.myx.sdk), which can't be had.
package com.myx.sdk.inner.base;

public class WxOauth2TokenData {

	private String openid;
	private String unionid;
	private String access_token;

	public WxOauth2TokenData(String openid, String unionid, String access_token) {
		this.openid = openid;
		this.unionid = unionid;
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getAccess_token() {
		return access_token;
	}

}
