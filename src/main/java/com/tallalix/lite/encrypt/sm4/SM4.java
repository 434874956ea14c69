package com.tallalix.lite.encrypt.sm4;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4 分组密码（GB/T 32907）的 ECB/CBC 模式与 PKCS#7 填充；分组运算由 BouncyCastle 的 SM4Engine 完成
 */
public class SM4 {
    public static final int SM4_ENCRYPT = 1;
    public static final int SM4_DECRYPT = 0;
    private static final int BLOCK = 16;

    private final SM4Engine engine = new SM4Engine();

    public void sm4_setkey_enc(SM4_Context ctx, byte[] key) {
        ctx.mode = SM4_ENCRYPT;
        engine.init(true, new KeyParameter(key));
    }

    public void sm4_setkey_dec(SM4_Context ctx, byte[] key) {
        ctx.mode = SM4_DECRYPT;
        engine.init(false, new KeyParameter(key));
    }

    public byte[] sm4_crypt_ecb(SM4_Context ctx, byte[] input) throws Exception {
        if (input == null) {
            throw new Exception("input is null!");
        }
        if (ctx.isPadding && ctx.mode == SM4_ENCRYPT) {
            input = padding(input, SM4_ENCRYPT);
        }
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i += BLOCK) {
            engine.processBlock(input, i, output, i);
        }
        if (ctx.isPadding && ctx.mode == SM4_DECRYPT) {
            output = padding(output, SM4_DECRYPT);
        }
        return output;
    }

    public byte[] sm4_crypt_cbc(SM4_Context ctx, byte[] iv, byte[] input) throws Exception {
        if (iv == null || iv.length != BLOCK) {
            throw new Exception("iv error!");
        }
        if (input == null) {
            throw new Exception("input is null!");
        }
        if (ctx.isPadding && ctx.mode == SM4_ENCRYPT) {
            input = padding(input, SM4_ENCRYPT);
        }
        byte[] chain = iv.clone();
        byte[] block = new byte[BLOCK];
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i += BLOCK) {
            if (ctx.mode == SM4_ENCRYPT) {
                for (int j = 0; j < BLOCK; j++) {
                    block[j] = (byte) (input[i + j] ^ chain[j]);
                }
                engine.processBlock(block, 0, output, i);
                System.arraycopy(output, i, chain, 0, BLOCK);
            } else {
                engine.processBlock(input, i, block, 0);
                for (int j = 0; j < BLOCK; j++) {
                    output[i + j] = (byte) (block[j] ^ chain[j]);
                }
                System.arraycopy(input, i, chain, 0, BLOCK);
            }
        }
        if (ctx.isPadding && ctx.mode == SM4_DECRYPT) {
            output = padding(output, SM4_DECRYPT);
        }
        return output;
    }

    private static byte[] padding(byte[] input, int mode) throws Exception {
        if (mode == SM4_ENCRYPT) {
            int p = BLOCK - input.length % BLOCK;
            byte[] out = new byte[input.length + p];
            System.arraycopy(input, 0, out, 0, input.length);
            for (int i = input.length; i < out.length; i++) {
                out[i] = (byte) p;
            }
            return out;
        }
        int p = input.length == 0 ? 0 : input[input.length - 1] & 0xff;
        if (p < 1 || p > BLOCK) {
            throw new Exception("bad padding");
        }
        byte[] out = new byte[input.length - p];
        System.arraycopy(input, 0, out, 0, out.length);
        return out;
    }
}
