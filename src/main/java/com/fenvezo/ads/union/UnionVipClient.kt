/*
 * Collects helpers that probe the device and a remote server before paid-plan requests. Several
 * checks read a comma-separated capability list from the meta-data of one fixed service, which
 * querySecureGuardService resolves through the package manager. Some checks fall back to
 * inspecting an installed system app and a system property. shouldRequestMealExpire decides
 * whether another expiry request is due, from stored timestamps and CommunicationManager's server
 * time. fetchServerTime chains httpGet, Codec.decrypt and JSON parsing, and returns -1 when any
 * step throws.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.util.Log
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import kotlin.math.abs

object UnionVipClient {
    private const val TAG = "UnionVip_Client"
    /**
     * Set by setLogPrefix and inserted into every log line; it is shared by all callers because
     * this is a singleton object.
     */
    private var logPrefix = ""
    /**
     * Caches the reflected SystemProperties.get method after the first lookup, so later calls skip
     * Class.forName.
     */
    private var systemPropertyGetter: Method? = null

    /**
     * Returns true only for a non-empty package that is installed, has FLAG_SYSTEM set and is
     * enabled; an unknown package ends in NameNotFoundException and yields false.
     */
    fun isEnabledSystemApp(context: Context, pkg: String?): Boolean {
        return try {
            if (!TextUtils.isEmpty(pkg)) {
                val pm = context.packageManager
                val pi = pm.getPackageInfo(pkg!!, 0) ?: return false
                val appInfo = pm.getApplicationInfo(pkg, 0)
                val packageAppInfo = pi.applicationInfo
                ((packageAppInfo != null) &&
                        ((packageAppInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) &&
                        (appInfo?.enabled ?: false))
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getSupportFunctions(context: Context): String? {
        val serviceInfo = querySecureGuardService(context)?.serviceInfo
        return serviceInfo?.metaData?.getString("unionvip.support.functions")
    }

    fun hasServiceInfo(context: Context): Boolean {
        val resolve: ResolveInfo? = querySecureGuardService(context)
        logDebug("UnionVip_Client hasIServerService: resolveInfo=$resolve")
        return resolve != null
    }

    /**
     * 查询服务
     */
    fun querySecureGuardService(context: Context): ResolveInfo? {
        val pm: PackageManager = context.packageManager
        val serviceIntent = Intent()
        serviceIntent.action =
            "com.tallalix.secureguard.ACTION_ABOUT_ACOUNT_NEW"
        serviceIntent.setPackage("com.tallalix.secureguard")
        val resolveInfo = pm.resolveService(
            serviceIntent,
            PackageManager.GET_META_DATA
        )
        logDebug("resolveVipService resolveInfo=$resolveInfo")
        return resolveInfo
    }

    fun isSupportPhoneLogin(context: Context): Boolean {
        val metaData: String? = getSupportFunctions(context)
        logDebug("isSupportHmsOrWechat metaData is $metaData")
        // Matches whole comma-separated tokens exactly, so "5,phoneLogin" gives true and "
        // phoneLogin" (with a leading space) gives false.
        return if (!metaData.isNullOrEmpty()) {
            metaData.split(",").toList().contains("phoneLogin")
        } else {
            false
        }
    }

    fun isSupportHmsOrWechat(context: Context): Boolean {

        val metaData: String? = getSupportFunctions(context)
        logDebug("isSupportHmsOrWechat metaData is $metaData")
        // When the capability list exists, only the token "5" decides the result; the
        // installed-app check runs only when the list is missing or empty.
        if (!metaData.isNullOrEmpty()) {
            return metaData.split(",").toList().contains("5")
        } else {
            return isHmsAvailable(context)
        }
    }

    fun isHmsAvailable(context: Context): Boolean {
        // Needs both the enabled system package and a non-blank value for the named system
        // property.
        return if (isEnabledSystemApp(context, "com.huawei.hwid")) {
            val data = getSystemProperty("ro.build.freemeos_label")
            !(data == null || data.isBlank())
        } else {
            false
        }
    }

    // 校验手机号格式
    fun isPhoneNumber(phoneNum: String): Boolean {
        // Accepts exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        // For example "13800000000" matches and "12800000000" does not.
        return Pattern.compile("^[1]([3-9])[0-9]{9}$").matcher(phoneNum).matches()
    }

    fun getSystemProperty(name: String): String? {
        return try {
            if (systemPropertyGetter == null) {
                val c = Class.forName("android.os.SystemProperties")
                systemPropertyGetter = c.getMethod("get", String::class.java)
            }
            // A null result makes the cast throw, which the catch turns into null, the same as a
            // failed reflection lookup.
            systemPropertyGetter?.invoke(null, name) as String
        } catch (e: Exception) {
            null
        }
    }

    fun logVerbose(mas: String) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "sdk>>$logPrefix>>>$mas")
        }
    }

    fun logError(mas: String = "", throwable: Throwable? = null) {
        if (throwable == null) {
            Log.e(TAG, "sdk>>$logPrefix>>>$mas")
        } else {
            Log.e(TAG, "sdk>>$logPrefix>>>$mas", throwable)
        }
    }

    /**
     * Same behaviour as logVerbose: it writes at verbose level and only when that level is
     * loggable for TAG.
     */
    fun logDebug(mas: String) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "sdk>>$logPrefix>>>$mas")
        }
    }

    fun setLogPrefix(prefix: String) {
        logPrefix = prefix
    }


    suspend fun shouldRequestMealExpire(
        context: Context,
        packageName: String?,
        requestReqKey: String?,
        expiredKey: String?
    ): Boolean {
        val requestReq = PreferenceStore.getLong(context, requestReqKey)
        // A missing key reads back as whatever PreferenceStore returns. If that is 0, the elapsed
        // time is huge and a request is due. abs() also treats a stored time in the future as
        // elapsed.
        var needRequestMealExpireFlag = (abs(System.currentTimeMillis() - requestReq) > (1 * 24 * 60 * 60 * 1000))   //间隔1天
        if (needRequestMealExpireFlag) {
            logVerbose(" needRequest 11 = $requestReqKey")
        }
        if (!needRequestMealExpireFlag) {//没有超过1天
            // Second path, used only inside the one-day window: it compares the stored expiry time
            // with server time against a threshold of 86,400 in raw units. It then overwrites the
            // stored value so that the next call measures from this server time.
            val thisTime: Long = PreferenceStore.getLong(context,expiredKey)
            val serviceRequestTime = CommunicationManager.instance.getSdkServerTime()
            // thisTime must be positive, so an unset expiry key never triggers a request here.
            if (thisTime > 0 && abs(serviceRequestTime - thisTime) > (1 * 24 * 60 * 60)) {//间隔1天
                PreferenceStore.setLong(context, expiredKey,serviceRequestTime)
                needRequestMealExpireFlag = true
                logVerbose("postMealExpireData 222=$serviceRequestTime")
            }
        }

        return needRequestMealExpireFlag
    }

    fun parseMealExpire(mealExpireInfo: String): MealExpire {
        return MealExpireParser.parse(mealExpireInfo)
    }


    fun fetchServerTime(url: String?,pkg: String): Long {
        var serverNowTime = -1L
        logVerbose("getSdkServerTime: url=$url")
        // A null or empty url falls back to the base taken from the ixvirex.vip.baseUrl system
        // property, with the fixed endpoint path appended.
        val userUrl =
            if (url == null || url.isEmpty()) System.getProperty("ixvirex.vip.baseUrl", "https://server.example/") + "api/v1/unionVip/getServerDate" else url
        try {
            val serverData = httpGet(userUrl,pkg)
            logDebug("getSdkServerTime:serverDecrypt serverRes= $serverData")
            // httpGet returns "" on failure. Any exception thrown while decrypting or parsing
            // lands in the catch below and leaves the result at -1.
            val serverDecrypt = Codec.decrypt(serverData)
            logDebug("getSdkServerTime:serverDecrypt serverDecrypt= $serverDecrypt")
            val serverObj = JSONObject(serverDecrypt)
            val dataObj = serverObj.getJSONObject("data")
            serverNowTime = dataObj.getLong("serverNowTime")
        } catch (e: java.lang.Exception) {
            logDebug("getSdkServerTime:serverDecrypt err= $e")
        }

        logVerbose("getSdkServerTime:serverNowTime = $serverNowTime")
        return serverNowTime
    }

    fun httpGet(url: String?,pkg: String): String {
        var serverData = ""
        try {
            val requestUrl = URL(url)
            val connection: HttpURLConnection =
                requestUrl.openConnection() as HttpURLConnection// 获取连接对象
            connection.setRequestMethod("GET")// 设置请求方式
            connection.setRequestProperty(
                "Content-Type",
                "application/json"
            )// 设置Content-Type类型
            // Sends the caller's package name in a custom "p" request header.
            connection.setRequestProperty(
                "p",
                pkg
            )
            connection.connectTimeout = 8000 // 设置连接服务器超时时间
            connection.readTimeout = 8000 // 设置连接读取服务器数据超时时间
            val code = connection.responseCode
            logDebug("get*********code=$code")
            // Any status other than 200 leaves the body unread, and the method returns the empty
            // string.
            if (code == 200) {
                val inputStream = connection.inputStream
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                // Copies the stream in 1024-byte chunks until read() returns -1, then decodes the
                // whole body as UTF-8.
                var len = inputStream.read(buffer)
                while (len != -1) {
                    out.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
                val data = out.toByteArray()
                serverData = data.toString(Charsets.UTF_8);
                logDebug("get*********cxxxxxx result =$serverData")
            }
        } catch (e: Exception) {
            logError("get*********err=$e")
            e.printStackTrace()
        }
        return serverData
    }

    fun openHwidSettings(context: Context) {
        try {
            val intent = Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS")
            // NEW_TASK lets a non-Activity context start the screen. Failures such as a missing
            // activity are caught and only printed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage("com.huawei.hwid")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    fun readPackageValue(packageName: String, application: Context): String? {
        // Delegates to AppInfoReader.getMd5 for the named package and returns its result
        // unchanged, including null.
        val info = AppInfoReader.getMd5(application, packageName)
        return info
    }

}
