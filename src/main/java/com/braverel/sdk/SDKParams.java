/*
 * Read-only key lookup over the Properties that UxmwSDK.init loads; a key absent from the file
 * gives null.
 */
package com.braverel.sdk;

import java.util.Properties;

public class SDKParams {

	private Properties params;

	public SDKParams(Properties params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.getProperty(key);
	}

}
