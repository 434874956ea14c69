/*
 * Tells whether the context's current configuration has the night bit of uiMode set.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtils {

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
    }
}
