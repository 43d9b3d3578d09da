/*
 * Gives each thread its own SimpleDateFormat for dates like yyyy-MM-dd, since that class is not
 * thread-safe.
 */
package com.zenmenix.bbsframework.util;

import java.text.SimpleDateFormat;

final class DateThreadLocal extends ThreadLocal {
   
    @Override
    protected final Object initialValue() {
        return (new SimpleDateFormat("yyyy-MM-dd"));
    }
}
