package com.example.lefee.ireader.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA：服务端用私钥加密章节正文，客户端用公钥解密
 */
public class RSAEncrypt {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 从 Base64 编码的 X.509 公钥字符串加载公钥；设置 ireader.rsa.pubkey 时用该服务器的公钥（本机 API 替身） */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        String configured = System.getProperty("ireader.rsa.pubkey");
        if (configured != null && !configured.isEmpty()) {
            publicKeyStr = configured;
        }
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
    }

    /** 公钥解密：data 为 Base64 的密文（按密钥长度分段），返回 UTF-8 明文 */
    public static String decryptionPublicData(String data, PublicKey publicKey) throws Exception {
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int block = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += block) {
            out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
