package com.drateren.newmtrader.utils.encrypt;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede/CBC/PKCS5Padding) over UTF-8 text, the cipher text in Base64. Used for the
 * passwords sent to the member server and for the trading passwords kept in the local database;
 * decode(encode(s)) gives s back. Returns null when the input is null or cannot be processed.
 */
public class Des3Encrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** 24-byte key shared with the member server. */
    private static final String SECRET_KEY = "nMtr4d3rDes3K3y#2018!xYz";
    private static final String IV = "01234567";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private Des3Encrypt() {
    }

    public static String encode(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF_8));
            return Base64.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String encryptText) {
        if (encryptText == null) {
            return null;
        }
        try {
            byte[] data = android.util.Base64.decode(encryptText, android.util.Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Key key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(UTF_8)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(UTF_8)));
        return cipher;
    }
}
