/*
 * Wraps android.util.Log with one fixed tag and a level filter. Every v/d/i/w/e overload asks
 * isLoggable first and returns UNLOGGABLE (-1) instead of writing when the level is filtered out.
 * The threshold is the WARN default until init runs; init stores the debug flag and then, on the
 * calling thread, reads an optional JSON file from external storage to set CONFIG_LOG_LEVEL. Debug
 * mode lets every level through, and logging calls made before init still work against the
 * default.
 */
package com.fenvezo.sdk.union.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * 通用日志工具类
 */
public final class Log {

    /**
     * Levels rise with severity and isLoggable compares them numerically, so a level passes when
     * it is at or above the threshold; with WARN (4) as threshold, INFO (3) is dropped and ERROR
     * (5) is written.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;

    /**
     * 日志不可输出时的返回值
     */
    public static final int UNLOGGABLE = -1;

    /**
     * 默认最小日志等级, 低于该等级的日志不输出
     */
    private static final Integer DEFAULT_LOG_LEVEL = Log.WARN;

    /**
     * 默认输出的TAG
     */
    private static final String TAG = "FENVEZO_POLY";

    /**
     * 是否是Debug模式
     */
    private static boolean mIsDebug = false;

    /**
     * Null until init has finished; init treats a non-null value as "already done", and isLoggable
     * falls back to DEFAULT_LOG_LEVEL while it is null.
     */
    public static Integer CONFIG_LOG_LEVEL = null;

    /**
     * 日志配置是否正在初始化
     */
    private static boolean mInitializing = false;

    public static int d(String msg) {
        // A filtered message never reaches the platform logger; otherwise the platform's return
        // value is passed back unchanged.
        if (!isLoggable(Log.DEBUG)) return UNLOGGABLE;
        return android.util.Log.d(TAG, msg);
    }

    /**
     * Runs synchronously inside the synchronized init, so by the time init returns the level is
     * set and mInitializing is cleared.
     */
    private static void doLogConfigInitAsync(final Context context) {
            JSONObject config = fetchLogConfigFile(context);
            if (config != null) {
                // optInt also falls back to the default when "log_level" is present but not
                // convertible to an int.
                CONFIG_LOG_LEVEL = config.optInt("log_level", DEFAULT_LOG_LEVEL);
            } else {
                CONFIG_LOG_LEVEL = DEFAULT_LOG_LEVEL;
            }
            mInitializing = false;
    }

    public static int e(String msg) {
        if (!isLoggable(Log.ERROR)) return UNLOGGABLE;
        return android.util.Log.e(TAG, msg);
    }

    /**
     * 返回log配置文件的内容的json表示,如果获取不到,返回null
     */
    private static JSONObject fetchLogConfigFile(Context context){
        JSONObject jsonObject = null;
        FileInputStream fis     = null;
        ByteArrayOutputStream   bis = null;
        try{
                // 1. check permission
                if (!isSdcardAvailable(context)) {
                    return null;
                }

                // 2. check file exist
                String configFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fenvezo.sdk"+File.separator+"fenvezo.config";
                File configFile = new File(configFilePath);
                if(!configFile.exists() || !configFile.isFile()){
                    return null;
                }

                // 3. read file
                byte[] buffer = new byte[4096];
                fis = new FileInputStream(configFile);
                bis = new ByteArrayOutputStream();
                int len=0;
                // Copies in 4096-byte chunks until read returns -1 at end of file.
                while((len=fis.read(buffer,0,4096))>0){ bis.write(buffer,0,len); }
                // Converts with the platform default charset before parsing.
                String  configItem       = bis.toString();
                jsonObject        = new JSONObject(configItem);

        } catch (Throwable r){
            return null;
        } finally {
            if(fis != null){ try { fis.close(); } catch (Throwable e) { e.printStackTrace(); } }
            if(bis != null){ try { bis.close(); } catch (Throwable e) { e.printStackTrace();  } }
        }
        return jsonObject;
    }

    public static int i(String msg) {
        if (!isLoggable(Log.INFO)) return UNLOGGABLE;
        return android.util.Log.i(TAG, msg);
    }

    public static int v(String msg) {
        if (!isLoggable(Log.VERBOSE)) return UNLOGGABLE;
        return android.util.Log.v(TAG, msg);
    }

    public static int w(String msg) {
        if (!isLoggable(Log.WARN)) return UNLOGGABLE;
        return android.util.Log.w(TAG, msg);
    }

    /**
     * Delegates with an empty message so the throwable's stack trace goes through the same level
     * check.
     */
    public static int d(Throwable tr) {
        return d("", tr);
    }

    public static int e(Throwable tr) {
        return e("", tr);
    }

    public static int i(Throwable tr) {
        return i("", tr);
    }

    public static int v(Throwable tr) {
        return v("", tr);
    }

    public static int w(Throwable tr) {
        return w("", tr);
    }

    public static int d(Object... msgs) {
        // Checking the level before join avoids building the message string when it would be
        // dropped anyway.
        if (!isLoggable(Log.DEBUG)) return UNLOGGABLE;

        return d(join(msgs));
    }

    public static int e(Object... msgs) {
        if (!isLoggable(Log.ERROR)) return UNLOGGABLE;

        return e(join(msgs));
    }

    public static int i(Object... msgs) {
        if (!isLoggable(INFO)) return UNLOGGABLE;

        return i(join(msgs));
    }

    public static int v(Object... msgs) {
        if (!isLoggable(VERBOSE)) return UNLOGGABLE;

        return v(join(msgs));
    }

    public static int w(Object... msgs) {
        if (!isLoggable(WARN)) return UNLOGGABLE;

        return w(join(msgs));
    }

    public static int d(String msg, Throwable tr) {
        if (!isLoggable(Log.DEBUG)) return UNLOGGABLE;

        return android.util.Log.d(TAG, msg, tr);
    }

    public static int e(String msg, Throwable tr) {
        if (!isLoggable(Log.ERROR)) return UNLOGGABLE;

        return android.util.Log.e(TAG, msg, tr);
    }

    public static int i(String msg, Throwable tr) {
        if (!isLoggable(Log.INFO)) return UNLOGGABLE;

        return android.util.Log.i(TAG, msg, tr);
    }

    public static int v(String msg, Throwable tr) {
        if (!isLoggable(VERBOSE)) return UNLOGGABLE;

        return android.util.Log.v(TAG, msg, tr);
    }

    public static int w(String msg, Throwable tr) {
        if (!isLoggable(Log.WARN)) return UNLOGGABLE;

        return android.util.Log.w(TAG, msg, tr);
    }

    /**
     * 初始化日志配置, 只执行一次
     */
    public synchronized static void init(Context context, boolean mIsDebug ) {
        // Because the method is synchronized, a second concurrent caller waits until the first has
        // set CONFIG_LOG_LEVEL and then returns here, so the file is read at most once per
        // successful init.
        if(mInitializing || CONFIG_LOG_LEVEL != null) return;
        mInitializing = true;
        // The debug flag is stored before the file is read, so it applies even when no config is
        // found.
        Log.mIsDebug = mIsDebug;

        doLogConfigInitAsync(context);

    }

    /**
     * 当前是否是debug模式, debug模式下输出所有级别的日志
     *
     * @return true debug模式, false 非debug模式
     */
    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * @param logLevel 待输出日志的级别
     * @return true 表示可以输出该级别对应的日志. false 表示当前输出不出来
     */
    public static boolean isLoggable(int logLevel) {
        // Example: not in debug mode with a configured level of 2 (DEBUG): VERBOSE (1) is below 2
        // and is rejected, while DEBUG and above pass.
        if (!mIsDebug && logLevel < (CONFIG_LOG_LEVEL == null ?
                DEFAULT_LOG_LEVEL : CONFIG_LOG_LEVEL)) {
            return false;
        }
        return true;
    }

    /**
     * check sdcard permission
     * @return true 有权限,并且有sdcard, false 反之
     */
    private static boolean isSdcardAvailable(Context context){

        boolean hasPermission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage-state check is separate from the permission check; both must hold.
        boolean hasSdcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return hasPermission && hasSdcard;
    }

    /**
     * 将打印数据转化成字符串
     *
     * @param args 需要打印数据
     * @return 打印的字符串
     */
    private static String join(Object[] args) {
        StringBuilder builder = new StringBuilder();
        // Each argument is followed by a space, and null elements print as "null", e.g. ("a", 1)
        // gives "a 1 " with a trailing space; an empty array gives "".
        for (Object object : args) {
            builder.append(object).append(' ');
        }
        return builder.toString();
    }

}
