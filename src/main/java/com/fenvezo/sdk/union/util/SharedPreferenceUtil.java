/*
 * Reads and writes values in the private "default" SharedPreferences file: strings with optional
 * Base64, booleans, JSON arrays stored as text, an authority string and two timestamps. Every
 * write uses commit, which writes synchronously on the caller's thread. The timestamps pair up:
 * saveCheckTime with shouldCheckDownloadFile on a seven-day interval, and saveClearVideoTime with
 * shouldClearVideoSource on a three-day interval. The synchronized methods share the class lock.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferenceUtil {

    private static final String APK_DOWNLOAD_INFOS_PATH = ".fenvezoKds/fenvezo_apks_infos";

    /*
     *视频资源保留最后清理时间
     */
    static final String LAST_VIDEOS_CLEARTIME="fenvezo_last_videos_cleartime";
    /**
     * Not final, so assigning it sends every method in this class to a different preferences file.
     */
    static String defaultSharedPreference ="default";


    public static void WriteJsonArray(Context context, String key, JSONArray value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Stored as JSON text; getJsonArray parses it back.
        editor.putString(key,value.toString());
        editor.commit();
    }

    public static String getAuthority(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        String authority = sharedPreferences.getString("fenvezo_apk_authority", "");
        return authority;
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        boolean value = sharedPreferences.getBoolean(key, false);
        return value;
    }

    public static JSONArray getJsonArray(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(key, "");
        JSONArray jsonArray =new JSONArray();
        if (string!="") {
            try {
                jsonArray =new JSONArray(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray ;
    }

    public static String getParam(Context context, String key,boolean base64) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, "");
        if(base64){
            // Decodes with the platform default charset; the stored text must be valid Base64 or
            // decode throws IllegalArgumentException.
            value =  new String( Base64.decode(value, Base64.DEFAULT ));
        }
        return value;
    }

    public static void  saveAuthority(Context context, String authority) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("fenvezo_apk_authority",authority);
        editor.commit();
    }

    public static synchronized void saveCheckTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong("fenvezoSdk_file_check",System.currentTimeMillis());
        editor.commit();
    }

    /*
    保存最后清理视频时间
     */
    public static synchronized void saveClearVideoTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_VIDEOS_CLEARTIME,System.currentTimeMillis());
        editor.commit();
    }

    public static synchronized boolean shouldCheckDownloadFile(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        long savedTime = sharedPreferences.getLong("fenvezoSdk_file_check", 0l);
        long nowTime = System.currentTimeMillis();
        // Seven days is 604,800,000 ms; a never-saved time (0) always returns true, and a check
        // saved eight days ago also returns true.
        if (savedTime == 0 || (nowTime - savedTime) > (1000l * 60 * 60 * 24 * 7)) {
            return true;
        }
        return false;
    }

    /*
    检查是否需要清理视频资源
     */
    public static synchronized boolean shouldClearVideoSource(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        long savedTime = sharedPreferences.getLong(LAST_VIDEOS_CLEARTIME, 0l);
        long nowTime = System.currentTimeMillis();
        // Three days is 259,200,000 ms; an unset time reads as 0, so the difference is the full
        // epoch time and the result is true.
        if ( (nowTime - savedTime) > ( 24 * 3600 * 1000*3l)) {
            return true;
        }

        return false;
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static void  writeParam(Context context, String key ,String value,boolean base64) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(defaultSharedPreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        if(base64){
            // Base64.DEFAULT output ends with a newline, which getParam's decode accepts when
            // reading back with base64 true.
            value = new String(Base64.encode(value.getBytes(), Base64.DEFAULT));
        }
        editor.putString(key,value);
        editor.commit();

    }
}
