/*
 * Gives each thread its own SimpleDateFormat for date and time to the second, since one instance
 * must not be shared across threads.
 */
package com.zenmenix.bbsframework.util;

import java.text.SimpleDateFormat;

final class DateTimeThreadLocal extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }
}
