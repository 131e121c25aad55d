package com.sygame.permission.listener;

import com.sygame.permission.api.CustomParams;

/**
 * Hears how a permission request went; getCustomParams gives the texts of its dialogs.
 */
public interface CustomListener {
	CustomParams getCustomParams();

	void onSuccess();

	void onFail(int code, String msg, String[] permissions, boolean hasAlwaysDeniedPermission);
}
