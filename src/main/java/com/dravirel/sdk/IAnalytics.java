package com.dravirel.sdk;

/**
 * An analytics plugin, named in the SDK's config.
 */
public interface IAnalytics {
	/** Tracks the event that the JSON describes. */
	void customExtraData(String json);

	/** The plugin's answer to name, "" when it has none. */
	String customExtraDataRet(String name);
}
