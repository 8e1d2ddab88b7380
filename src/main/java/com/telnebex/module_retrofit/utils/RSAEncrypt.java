/*
 * Encrypts a string with RSA under a Base64-encoded X.509 public key taken from BuildConfig and
 * returns the ciphertext as Base64 text.
 */
package com.telnebex.module_retrofit.utils;

import android.util.Base64;

import com.telnebex.module_retrofit.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（BuildConfig.PUBLIC_KEY，Base64 的 X.509 公钥）
 */
public class RSAEncrypt {

    public static String encrypt(String str) throws Exception {
        // The key is decoded and parsed again on every call; nothing is cached.
        byte[] keyBytes = Base64.decode(BuildConfig.PUBLIC_KEY, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, which is 245
        // UTF-8 bytes for a 2048-bit key. Longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Base64.DEFAULT breaks the output into lines and ends it with a newline.
        return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
