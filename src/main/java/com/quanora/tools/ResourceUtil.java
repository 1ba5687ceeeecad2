/*
 * Resolves resources by name at run time through getIdentifier, in the Context's own package.
 */
package com.quanora.tools;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class ResourceUtil {

	public static int resourceId(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists, so no error appears until the
		// id is used.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return resourceId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return resourceId(context, name, "id");
	}
}
