/*
 * Reports whether external storage is mounted with read and write access, by comparing its state
 * with MEDIA_MOUNTED.
 */
package com.zenmenix.bbsframework.util2;

import android.os.Environment;

final public class StorageUtil {
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
