package com.zenmenix.bbsframework.util2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final public class AesCrypto {

    /**
     * 加密
     *
     * @param seed  种子密码
     * @param clear 原始串
     * @return 密文
     */
    public static String encrypt(String seed, String clear) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = clear.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(result);
        return toHex(encrypted);
    }

    /**
     * 解密
     *
     * @param seed         种子密码
     * @param encrypted    密文
     * @return 原始串
     */
    public static String decrypt(String seed, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] enc = new byte[encrypted.length() / 2];
        for (int i = 0; i < enc.length; i++) {
            enc[i] =
                    Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16)
                            .byteValue();
        }
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] result = cipher.doFinal(enc);
        return new String(result);
    }

    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    private static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        String HEX = "0123456789ABCDEF";
        for (int i = 0; i < buf.length; i++) {
            result.append(HEX.charAt((buf[i] >> 4) & 0x0f)).append(
                    HEX.charAt(buf[i] & 0x0f));
        }

        return result.toString();
    }
}
