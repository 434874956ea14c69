package com.fenvezo.ads.union

/**
 * Whether BouncyCastle's JSSE provider, which BcAlpnProvider drives, is on the class path.
 */
object ProviderSupport {
    object Availability {
        fun isSupported(): Boolean =
            try {
                // Passing initialize=false only checks that the class is present; its static setup
                // does not run.
                Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, javaClass.classLoader)
                true
            } catch (_: ClassNotFoundException) {
                false
            }
    }
}
