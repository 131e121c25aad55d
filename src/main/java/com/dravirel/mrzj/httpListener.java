package com.dravirel.mrzj;

/**
 * Hears the platform name that ParseXml found, or why it found none.
 */
public interface httpListener {
	void success(String plat);

	void fail(String msg);
}
