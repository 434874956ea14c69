/*
 * Wraps one SM4Utils instance, set up once, to turn strings into SM4 ECB ciphertext and back,
 * optionally as NO_WRAP Base64 text. The two *_ECB methods bypass SM4Utils and drive SM4 directly
 * with a fresh padded SM4_Context per call, taking only the key from the shared instance.
 */
package com.tallalix.lite.ui.data

import android.util.Base64

import com.tallalix.lite.encrypt.sm4.SM4
import com.tallalix.lite.encrypt.sm4.SM4Utils
import com.tallalix.lite.encrypt.sm4.SM4_Context

object Secure {
    val sm4 = SM4Utils()

    /**
     * Runs once when Secure is first used, so every call shares the same key and IV.
     */
    init {
        sm4.secretKey = "SM4_SECRET_KEY__"
        sm4.iv = "SM4_IV_PLACEHOLD"
    }

     fun encrypt(data: String): ByteArray? {
        return sm4.encryptData_ECB(data)
    }


    fun decrypt(data: ByteArray) = sm4.decryptData_ECB(data)

    fun encryptToBase64(data: String)=Base64.encodeToString(encrypt(data),Base64.NO_WRAP)


    fun decryptFromBase64(data: String)= decrypt(Base64.decode(data,Base64.NO_WRAP))

    /**
     * On failure this returns null instead of throwing; Kotlin's toByteArray() gives the key as
     * UTF-8 bytes.
     */
    fun decryptData_ECB(cipherByte: ByteArray?): ByteArray? {
        try {
            val ctx = SM4_Context()
            ctx.isPadding = true
            ctx.mode = SM4.SM4_DECRYPT
            val keyBytes = sm4.secretKey.toByteArray()
            // Shadows the outer sm4: below this line, sm4 means this new SM4 engine, not the
            // SM4Utils field.
            val sm4 = SM4()
            sm4.sm4_setkey_dec(ctx, keyBytes)
            val decrypted = sm4.sm4_crypt_ecb(ctx, cipherByte)
            return decrypted
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun encryptData_ECB(data: ByteArray): ByteArray? {
        var encrypted: ByteArray? = null
        try {
            val ctx = SM4_Context()
            ctx.isPadding = true
            ctx.mode = SM4.SM4_ENCRYPT
            val keyBytes = sm4.secretKey.toByteArray()
            val sm4 = SM4()
            sm4.sm4_setkey_enc(ctx, keyBytes)
           return sm4.sm4_crypt_ecb(ctx, data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return encrypted
    }

    //SM2 public key: ca71f6646a2ce4a60afe0ea95e9ad5bf5ebb2a60a6514178450f3641b29e58c7
    const val sm2PK="ca71f6646a2ce4a60afe0ea95e9ad5bf5ebb2a60a6514178450f3641b29e58c7"
    fun encode(bytes:ByteArray)=String(Base64.encode(bytes,Base64.NO_WRAP))


}
