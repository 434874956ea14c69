/*
 * Fills placeholder macros in ad URLs with touch coordinates, a click id, a link and the current
 * time. It uses String.replace, which substitutes every occurrence and leaves a URL unchanged when
 * a placeholder is absent. getDJUrls rewrites the TrackingUrl objects in place, while getTrackUrls
 * builds a new list and leaves its input untouched. Null and blank string checks complete the
 * class.
 */
package com.fenvezo.sdk.union.util;

import android.text.TextUtils;

import com.fenvezo.sdk.union.TrackingUrl;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    public static String getApkUrl(String apkUrl, int x, int y, float dx, float dy, float ux, float uy) {
        // 将url 步骤拆开
        String replace = apkUrl.replace("__WIDTH__", x + "");
        replace = replace.replace("__HEIGHT__", y + "");
        replace = replace.replace("__DOWN_X__", dx + "");
        replace = replace.replace("__DOWN_Y__", dy + "");
        replace = replace.replace("__UP_X__", ux + "");
        replace = replace.replace("__UP_Y__", uy + "");
        return replace;
    }

    /**
     * 替换url宏变量
     */
    public static void getDJUrls(List<TrackingUrl> originUrls, String id, String addr) {
        for (int i = 0; i < originUrls.size(); i++) {
            String url = originUrls.get(i).getUrl();
            // A null id or addr makes replace throw NullPointerException.
            String replace = url.replace("__CLICK_ID__", id);
            replace = replace.replace("__DST_LINK__", addr);
            // Each macro reads the clock separately, so END is taken first and START can be a
            // millisecond later.
            replace = replace.replace("__CLICK_TIME_END__", System.currentTimeMillis() + "");
            replace = replace.replace("__CLICK_TIME_START__", System.currentTimeMillis() + "");
            originUrls.get(i).setUrl(replace);
        }
    }

    /**
     * 替换url宏变量
     */
    public static List<String> getTrackUrls(List<String> originUrls, float dx, float dy, float ux, float uy) {
        List<String> list = new ArrayList<>();
        for (String url : originUrls) {
            // Both the $dx$ style and the __DOWN_X__ style are filled with the same values, so
            // templates using either convention work.
            String replace = url.replace("$dx$", dx + "");
            replace = replace.replace("$dy$", dy + "");
            replace = replace.replace("$ux$", ux + "");
            replace = replace.replace("$uy$", uy + "");
            replace = replace.replace("__CLICK_TIME_END__", "" + System.currentTimeMillis());
            replace = replace.replace("__CLICK_TIME_START__", "" + System.currentTimeMillis());
            replace = replace.replace("__DOWN_X__", dx + "");
            replace = replace.replace("__DOWN_Y__", dy + "");
            replace = replace.replace("__UP_X__", ux + "");
            replace = replace.replace("__UP_Y__", uy + "");
            list.add(replace);
        }
        return list;
    }

    // 字符串为 null 或者空字符串
    public static boolean isNullOrEmpty(String s){
        return  TextUtils.isEmpty(s);
    }
    // 字符串为 null 或者 空字符串 或者 只有空格
    public static boolean isNullEmptyOrBlank(String s){
        // Trims before testing, e.g. "  " counts as blank; isValuableString is its exact negation.
        return  s == null || TextUtils.isEmpty(s.trim());
    }
    // 是否为有意义的 字符串
    public static boolean isValuableString(String s){
        return  s != null && ! TextUtils.isEmpty(s.trim());
    }

}
