package com.zenmenix.bbsframework.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the clients and data classes. The number readers give 0 for anything that is
 * not a number.
 */
public final class Converter {

    /**
     * Decodes bytes in the given charset, or in the platform charset when that name is unknown.
     */
    public static String convert(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(Object value) {
        return toInt(String.valueOf(value));
    }

    /**
     * The given group of the first match, or null when nothing matches or the regex has no such
     * group.
     */
    public static String matchGroup(String text, String regex, int group) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find() && matcher.groupCount() >= group) {
            return matcher.group(group);
        }
        return null;
    }

    /**
     * MD5 digest of the UTF-8 text as lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
