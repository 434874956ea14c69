/*
 * Converts between dp and px using the display density, reports the screen size in either unit,
 * and tests whether an object is a map of strings. All methods are static and share no state.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Map;

public class AdViewUtils {

    /**
     * Rounds to the nearest int by adding 0.5 before the cast. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. A non-positive density is treated as 1.
     */
    public static int dpToPx( Context context , float dp ){
        final float scale = context.getResources().getDisplayMetrics().density;
        if( scale <= 0 ){
            return (int)(dp + 0.5f);
        }else {
            return (int)(dp * scale + 0.5f);
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        // A null context skips rounding and only truncates, so 3.7 gives 3, while the density
        // paths would round it to 4.
        if( context == null ){
            return (int) pxValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        if( scale <= 0 ){
            return (int) (pxValue + 0.5f);
        }else {
            return (int) (pxValue / scale + 0.5f);
        }
    }

    /**
     * The pixel size comes from the application context's metrics, and each side is then rounded
     * through pxToDp. For example, 1080 px at density 3 gives 360 dp.
     */
    public static int[] getScreenSizeDp( Context context ){
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int[] displaySize = new int[2];
        displaySize[0] = pxToDp( context, dm.widthPixels );
        displaySize[1] = pxToDp( context, dm.heightPixels );
        return displaySize;
    }

    public static int[] getScreenSizePx( Context context ){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{ dm.widthPixels, dm.heightPixels };
    }

    /**
     * Returns true only for a non-empty map whose keys and values are all Strings. An empty map, a
     * null entry or any non-map object gives false.
     */
    public static boolean isStringMap( Object obj ){
        if( obj instanceof Map ){
            Map<?, ?> map = (Map<?, ?>) obj;
            if( map.isEmpty() ) return false;
            for( Map.Entry<?, ?> entry : map.entrySet() ){
                Object key = entry.getKey();
                Object value = entry.getValue();
                if( key == null || value == null
                        || !(key instanceof String) || !(value instanceof String) ){
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
