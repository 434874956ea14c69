/*
 * Checks the SM4 block cipher against a known single-block vector. It then round-trips one string
 * that mixes ASCII and Chinese through Secure's Base64 helpers, through SM4Utils in CBC mode, and
 * through both Base64Utils encodings.
 */
package com.tallalix.lite.encrypt

import com.tallalix.lite.encrypt.sm4.SM4
import com.tallalix.lite.encrypt.sm4.SM4Utils
import com.tallalix.lite.encrypt.sm4.SM4_Context
import com.tallalix.lite.ui.data.Secure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CryptoTest {
    private val text = "pkg=com.fenbeno.gamecenter&ver=1 隐私政策"

    @Test
    fun sm4MatchesTheStandardVector() {
        val block = EncodeUtil.hexStringToBytes("0123456789abcdeffedcba9876543210")
        // With padding off, one 16-byte block gives exactly one 16-byte output. The same bytes
        // serve as both key and plaintext.
        val ctx = SM4_Context().apply { isPadding = false }
        val sm4 = SM4()
        sm4.sm4_setkey_enc(ctx, block)
        assertEquals("681edf34d206965e86b3e94f536e4246", EncodeUtil.byteToHex(sm4.sm4_crypt_ecb(ctx, block)))
    }

    @Test
    fun secureAndSm4UtilsRoundTrip() {
        assertEquals(text, Secure.decryptFromBase64(Secure.encryptToBase64(text)))
        // Key and IV are each given as a 32-character hex string.
        val cbc = SM4Utils().apply { secretKey = "0123456789abcdeffedcba9876543210"; iv = "00112233445566778899aabbccddeeff"; isHexString = true }
        assertEquals(text, cbc.decryptData_CBC(cbc.encryptData_CBC(text)))
    }

    @Test
    fun base64UtilsRoundTrips() {
        val bytes = Secure.encrypt(text)!!
        // Compares hex strings rather than arrays, since assertEquals on two byte arrays would
        // compare references, not contents.
        assertEquals(EncodeUtil.byteToHex(bytes), EncodeUtil.byteToHex(Base64Utils.decodeUrlSafe(Base64Utils.encodeUrlSafe(bytes))))
        assertEquals(EncodeUtil.byteToHex(bytes), EncodeUtil.byteToHex(Base64Utils.decode(Base64Utils.encode(bytes))))
    }
}
