package com.dravirel.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so that plugins need no R class of their own.
 */
public class ResourceHelper {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
