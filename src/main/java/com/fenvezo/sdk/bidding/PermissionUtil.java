/*
 * Treats any check result other than PERMISSION_DENIED (-1) as granted.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

public class PermissionUtil {

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) != -1;
	}
}
