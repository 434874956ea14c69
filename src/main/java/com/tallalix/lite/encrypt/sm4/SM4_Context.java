/*
 * Holds per-call cipher state: the mode flag (1 by default, 0 when decrypting), 32 round-key slots
 * and the padding switch.
 */
package com.tallalix.lite.encrypt.sm4;

public class SM4_Context {

    public int mode;
    public long[] sk;
    public boolean isPadding;

    public SM4_Context() {
        /*
            此处为设置加密或解密模式的口，默认是加密
         */
        this.mode = 1;

        this.sk = new long[32];

        /*
            此处为设置填充模式的口，默认是true
         */
        this.isPadding = true;
    }

}
