/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the shared iv
 * and a key passed in by the caller, and carries ciphertext as Base64 text. Each method returns
 * null instead of throwing.
 */
package com.fenvezo.ads.union

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object CipherHelper {
    val iv = "uYfHR3ydBBnnI&K0".toByteArray()
    val key = "AES_KEY_PLACEHOLDER_32_BYTES_LEN".toByteArray()

    /**
     * The key must be 16, 24 or 32 bytes, or init throws and null is returned; an OutOfMemoryError
     * also yields null, after a GC request.
     */
    fun decrypt(key: ByteArray, src: ByteArray): ByteArray?
        = try {
        val sKey = SecretKeySpec(key, "AES")
        val ivS = IvParameterSpec(iv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, sKey, ivS)

        cipher.doFinal(Base64.decode(src, Base64.DEFAULT), 0, Base64.decode(src, Base64.DEFAULT).size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } catch (e:OutOfMemoryError){
        System.gc()
        e.printStackTrace()
        null
    }




    fun encrypt(key: ByteArray, src: ByteArray): ByteArray? {
        return try {
            val sKey = SecretKeySpec(key, "AES")
            val ivS = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, sKey, ivS)
            Base64.encode(cipher.doFinal(src, 0, src.size), Base64.DEFAULT)

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
