/*
 * Encrypts and decrypts strings with AES in CBC mode under a key derived from a password with
 * PBKDF2. encrypt draws a fresh random 16-byte salt and derives a 128-bit key from it with 10000
 * HMAC-SHA1 iterations. The cipher picks the IV, and the result is salt, IV and ciphertext as one
 * uppercase hex string. decrypt splits that string at the same offsets, derives the key again from
 * the stored salt, and decodes. Both rely on the same deriveKey settings, so changing them makes
 * earlier output unreadable.
 */
package com.zenmenix.bbsframework.util2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final public class AesCrypto {

    /**
     * 加密
     *
     * @param seed  种子密码
     * @param clear 原始串
     * @return 密文: salt, IV and ciphertext in hex
     */
    public static String encrypt(String seed, String clear) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidKeySpecException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        byte[] rawKey = deriveKey(seed, salt);
        // The plain text is encoded with the platform default charset, and decrypt decodes with
        // that same default.
        byte[] result = clear.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher generates a random one, which getIV returns.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(result);
        // For example, a 5-character ASCII input pads to one 16-byte block, so the result is 32 +
        // 32 + 32 = 96 hex characters.
        return toHex(salt) + toHex(cipher.getIV()) + toHex(encrypted);
    }

    /**
     * 解密
     *
     * @param seed         种子密码
     * @param encrypted    密文, as encrypt returns it
     * @return 原始串
     */
    public static String decrypt(String seed, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, InvalidKeySpecException,
            InvalidAlgorithmParameterException {
        // Each pair of hex digits becomes one byte, and an odd trailing character is ignored
        // because length/2 rounds down. For example, "7F" gives 0x7F and "A0" gives 160, which
        // byteValue turns into -96.
        byte[] enc = new byte[encrypted.length() / 2];
        for (int i = 0; i < enc.length; i++) {
            enc[i] =
                    Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16)
                            .byteValue();
        }
        // Bytes 0 to 15 are the salt, 16 to 31 the IV and the rest the ciphertext, in the order
        // encrypt writes them.
        byte[] rawKey = deriveKey(seed, Arrays.copyOf(enc, 16));
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(enc, 16, 16));
        byte[] result = cipher.doFinal(enc, 32, enc.length - 32);
        return new String(result);
    }

    private static byte[] deriveKey(String seed, byte[] salt) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // The iteration count and key length must match those used when the text was encrypted.
        PBEKeySpec spec = new PBEKeySpec(seed.toCharArray(), salt, 10000, 128);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    /**
     * For example, byte 0xA3 (-93) gives 'A' from (b >> 4) & 0x0f = 10 and '3' from b & 0x0f. The
     * mask removes the sign bits that the arithmetic shift keeps, and null gives "".
     */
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
