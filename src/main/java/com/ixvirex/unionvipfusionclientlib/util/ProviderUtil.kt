/*
 * Reads and writes VIP, privacy, signature, login and ad-dialog data kept in a security app's
 * content provider. Each method builds a fixed provider URI and queries or inserts through the
 * caller's ContentResolver. Queries read only column 0 of the first row and close the cursor with
 * use. Caught errors are logged and turned into a fallback value, and each method uses its own
 * fallback: false, null, -1 or an empty string. Only getVipStatus first passes through the
 * runIfSupported gate.
 */
package com.ixvirex.unionvipfusionclientlib.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.fenvezo.ads.union.Codec
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.CommunicationManager

internal object ProviderUtil {

    // 仅在 hms 与安全服务都支持时执行 func，否则返回 null
    internal fun <T> runIfSupported(tip: String, func: () -> T?): T? {
        // When support is missing, tip is logged and null is returned without calling func;
        // otherwise func's own result, null included, is returned.
        if (!CommunicationManager.instance.isHmsAndVipSupported()) {
            UnionVipClient.logError( "checkSupport ProviderUtil:${tip} hms 或 安全不支持，请确认后在尝试绑定服务")
            return null
        }
        return func()
    }

    internal fun isVipFunctionEnabled(context: Context): Boolean {
        var result = false
        context.contentResolver.query(
            Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/VipFunctionEnableV2"),
            null, null, null,
            null
        )?.use { cursor ->
            try {
                if (cursor.moveToFirst()) {
                    // A NULL column becomes -1. Only exactly 1 sets true, so 0, 2, -1, no cursor,
                    // no rows or a caught error all leave false.
                    val enable = (if (cursor.isNull(0)) null else cursor.getInt(0)) ?: -1
                    UnionVipClient.logVerbose("VipFunctionEnable>>>>>>" + enable)
                    if (enable == 1) {
                        result = true
                    }
                }
            } catch (e: Exception) {
                UnionVipClient.logError("get provider is err: " + e)
            }
        }
        return result
    }

    /**
     * The value from readPackageValue is sent as the sign query parameter. The result is true only
     * if column 0 of the first row equals 1, and false for no cursor, no rows or any exception.
     */
    internal fun isSignatureSupported(context: Context): Boolean {
        try {
            val packageName =
                context.packageName
            val packageValue =
                UnionVipClient.readPackageValue(packageName, context)
            val cursor =
                context.contentResolver.query(
                    Uri.parse(("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/sign/state?sign="
                            + packageValue)), null, null, null,
                    null
                )
            var result = false
            if (cursor != null) {
                cursor.use { cursor ->
                    if (cursor.moveToFirst() && cursor.count > 0) {
                        val enable = cursor.getInt(0)
                        result = (enable == 1)
                    }
                }
            }
            UnionVipClient.logVerbose(
                "isSignatureSupport=" + result
            )
            return result
        } catch (e: Exception) {
            UnionVipClient.logError(
                "isSignatureSupport err: " + e
            )
        }
        return false
    }

    /**
     * Follows the same rules as isVipFunctionEnabled: NULL maps to -1, and only a value of 1
     * counts as agreed.
     */
    internal fun isPrivacyAgreed(context: Context): Boolean {
        var result = false
        context.contentResolver.query(
            Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/isAgreePrivacy"),
            null,
            null,
            null,
            null
        )?.use { cursor ->
            try {
                if (cursor.moveToFirst()) {
                    val agree = (if (cursor.isNull(0)) null else cursor.getInt(0)) ?: -1
                        UnionVipClient.logVerbose("isAgreePrivacy>>>>>>" + agree)
                        if (agree == 1) {
                            result = true
                        }
                }
            } catch (e: Exception) {
                UnionVipClient.logError("isAgreePrivacy is err: " + e)
            }
        }
        return result
    }

    /**
     * Returns null when the provider gives no cursor. Returns -1 when there are no rows, the
     * column is NULL or an exception is caught. Otherwise it returns the stored time.
     */
    suspend fun getCloseAdDialogTime(context: Context): Long? {
        try {
            val cursor: Cursor = context.getContentResolver().query(
                Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/client/time?key=adclose"),
                null,
                null,
                null,
                null
            ) ?: return null
            cursor.use {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    UnionVipClient.logDebug("getCloseVipAdDialogTimeFromSP>>>>>>>>>>>>》》》")
                    val ajust = if (cursor.isNull(0)) -1L else cursor.getLong(0)
                    UnionVipClient.logVerbose("getCloseVipAdDialogTimeFromSP>>>>>>" + ajust)
                    return ajust
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logDebug("getCloseVipAdDialogTimeFromSP>>>>>>" + e)
        }
        return -1;
    }

    /**
     * Writes the time under key adclose, the key that getCloseAdDialogTime asks for in its query
     * string. Insert errors are only logged.
     */
    suspend fun saveCloseAdDialogTime(context: Context, time: Long) {
        try {
            val insertUri: Uri = Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/client/time")
            val values = ContentValues()
            values.put("key", "adclose")
            values.put("val", time)
            context.getContentResolver().insert(insertUri, values)
        } catch (e: Exception) {
            UnionVipClient.logDebug("getCloseVipAdDialogTimeFromSP>>>>>>" + e)
        }
    }

    /**
     * Returns the raw, undecrypted column 0 string; decryption happens only for the verbose log. A
     * null cursor gives null, no rows or an exception give an empty string, and a NULL column
     * gives null.
     */
    internal fun getLoginState(context: Context): String? {
        try {
            val cursor = context.contentResolver.query(Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/login/state"), null, null, null, null) ?: return null
            cursor.use {
                cursor.let { it ->
                    if (it.getCount() > 0 && it.moveToFirst()) {
                        val isLogin = it.getString(0)
                        UnionVipClient.logVerbose("getLoginInfoFromSecuritySP>>>>>>isVip>>>decrypt>>> " + isLogin?.let { Codec.decrypt(it) } )
                        return isLogin;
                    }
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logError("getLoginInfoFromSecuritySP>>>>>>" + e)

        }
        return "";
    }

    // 查询 vip 状态，不支持或查询不到 provider 时返回 null
    internal fun getVipStatus(
        context: Context,
        vipPkg: String
    ): String? = runIfSupported("getVipFromSecuritySP") {
        // First tries the userAndDeviceVip URI and falls back to the older vip URI only when that
        // query returns no cursor. Unsupported, or both cursors null, gives null. A row gives the
        // undecrypted column 0 string, and no rows or an exception give an empty string.
        try {
            var cursor = context.contentResolver.query(
                Uri.parse(("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/userAndDeviceVip/state?pkg=${vipPkg}")),
                null, null, null, null
            )
            UnionVipClient.logDebug("getVipFromSecuritySP>11>>" + vipPkg + ", " + cursor)
            if (cursor == null) { // 兼容老的vip的uri
                cursor = context.contentResolver.query(
                    Uri.parse(("content://com.obtezo.security.lite.huawei.OldInfoProvider/query/vip/state?pkg=${vipPkg}")),
                    null, null, null, null
                )
            }
            UnionVipClient.logDebug("getVipFromSecuritySP>22>>" + vipPkg + ", " + cursor)
            // Labelled returns leave only the lambda, so runIfSupported passes the value out
            // unchanged.
            if (cursor == null) return@runIfSupported null
            cursor.use {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    UnionVipClient.logDebug("getVipFromSecuritySP>>>>>iisVip>>>>>>>》》》" + vipPkg)
                    val isVip = cursor.getString(0)
                    UnionVipClient.logVerbose("getVipFromSecuritySP>>>>>isVip>>>decrypt>>> " + isVip?.let { Codec.decrypt(it) } + "}》》》" + vipPkg)
                    return@runIfSupported isVip
                } else {
                    return@runIfSupported ""
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logError("getVipFromSecuritySP err:p$e")
        }
        ""
    }
}
