package com.dravirel.sdk;

import java.util.Properties;

/**
 * The SDK's config, read from the app's assets.
 */
public class SDKParams {
	private final Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
