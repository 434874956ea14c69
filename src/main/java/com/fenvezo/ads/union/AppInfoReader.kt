/*
 * Reads the signing certificates of an installed package and turns each one into an uppercase hex
 * digest. getPackageSignatures picks the signer array that suits the API level, and
 * getSignatureList digests every entry. getMd5 returns the first MD5 digest, or "" if any step
 * throws.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest
import java.util.Locale

object AppInfoReader {
    fun getMd5(context: Context, packageName: String): String {
        return try {
            getSignatureList(context, packageName, "MD5")[0]
        } catch (e: Exception) {
            UnionVipClient.logError("getMD5 err->$e")
            ""
        }
    }

    /**
     * Returns one entry per signer, in array order. An unknown type does not throw; each of its
     * entries becomes "error!".
     */
    fun getSignatureList(context: Context, packageName: String, type: String): ArrayList<String> {
        val signatureList = ArrayList<String>()
        for (signatures in getPackageSignatures(context, packageName)) {
            val signature = when (type) {
                "MD5" -> digestSignature(signatures, "MD5")
                "SHA1" -> digestSignature(signatures, "SHA1")
                "SHA256" -> digestSignature(signatures, "SHA256")
                else -> "error!"
            }
            signatureList.add(signature)
        }
        return signatureList
    }

    fun digestSignature(signature: Signature, type: String): String {
        val signatureBytes = signature.toByteArray()
        try {
            val digest = MessageDigest.getInstance(type)
            val digestBytes = digest.digest(signatureBytes)
            val hexString = StringBuilder()
            for (b in digestBytes) {
                // Always gives two hex digits per byte. For 0x0A, OR 0x100 gives 0x10A, so "10a"
                // becomes "0A"; for -1, AND 0xFF gives 255, OR 0x100 gives "1ff", which becomes
                // "FF".
                hexString.append(Integer.toHexString(0x0100 or (b.toInt() and 0x00FF)).substring(1, 3).uppercase(Locale.getDefault()))
            }
            return hexString.toString()
        } catch (e: Exception) {
            UnionVipClient.logError(e.toString())
            // Returns the same "error!" marker as an unknown type, so callers cannot tell the two
            // failures apart.
            return "error!"
        }
    }

    fun getPackageSignatures(context: Context, packageName: String): Array<Signature> {
        // GET_SIGNING_CERTIFICATES exists from API 28 on; below it only GET_SIGNATURES fills signatures
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
        // Throws NameNotFoundException when the package is not installed. Only getMd5 catches it.
        val packageInfo = context.packageManager.getPackageInfo(packageName, flags)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.signingInfo!!.apkContentsSigners
        } else {
            packageInfo.signatures!!
        }
    }
}
