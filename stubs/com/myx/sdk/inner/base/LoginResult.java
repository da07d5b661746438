// Stand-in for the channel SDK's login result (com.myx.sdk), which can't be had.
package com.myx.sdk.inner.base;

public class LoginResult {

	private String username;
	private String sessionId;

	public LoginResult(String username, String sessionId) {
		this.username = username;
		this.sessionId = sessionId;
	}

	public String getUsername() {
		return username;
	}

	public String getSessionId() {
		return sessionId;
	}

}
