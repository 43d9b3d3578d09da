package org.caldero.core.udp;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeStamp implements Serializable, Comparable {
    private final long ntpTime;
    private DateFormat dateFormat;

    public TimeStamp(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    /**
     * Pads to at least 8 hex digits, e.g. 0x1f gives "0000001f".
     */
    private static void appendHex(StringBuilder sb, long value) {
        int i;
        String lowerHex = Long.toHexString(value);
        for (i = lowerHex.length(); i < 8; ++i) {
            sb.append('0');
        }
        sb.append(lowerHex);
        return;
    }

    public static TimeStamp now() {
        long ms = System.currentTimeMillis();
        // before 2036 the 1900 epoch is used and the high bit of the seconds is set
        boolean useBase1900 = ms < 2085978496000L;
        if (useBase1900) {
            ms -= -2208988800000L;
        } else {
            ms = ms - 2085978496000L;
        }
        long ntpSec = ms / 1000L;
        long ntpFrac = ms % 1000L * 4294967296L / 1000;
        if (useBase1900) {
            ntpSec |= 0x80000000L;
        }
        return new TimeStamp(ntpSec << 32 | ntpFrac);
    }

    public final long getNtpTime() {
        return this.ntpTime;
    }

    public final Date toDate() {
        long milliSeconds;
        long ntpTime = this.ntpTime;
        long seconds = ntpTime >>> 32 & 0xFFFFFFFFL;
        long fraction = Math.round((ntpTime & 0xFFFFFFFFL) * 1000.0 / 4.294967296E9);
        // A clear high bit means seconds count from the 2036 base; e.g. seconds 0 gives
        // 2085978496000 ms.
        if ((seconds & 0x80000000L) == 0L) {
            milliSeconds = fraction + (seconds * 1000L + 2085978496000L);
        } else {
            milliSeconds = fraction + (seconds * 1000L - 2208988800000L);
        }
        return new Date(milliSeconds);
    }

    @Override
    public final int compareTo(Object another) {
        // Signed compare. 1900-era values have bit 63 set and are negative, so they sort before
        // 2036-era values, which matches time order.
        TimeStamp anotherTu = (TimeStamp) another;
        long thisValue = this.ntpTime;
        long anotherValue = anotherTu.ntpTime;
        return thisValue < anotherValue ? -1 : thisValue == anotherValue ? 0 : 1;
    }

    public final String toFormattedDate() {
        // The format is created on first use and keeps the default time zone of that moment.
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat("EEE, MMM dd yyyy HH:mm:ss.SSS", Locale.US);
            this.dateFormat.setTimeZone(TimeZone.getDefault());
        }
        return this.dateFormat.format(this.toDate());
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TimeStamp && this.ntpTime == ((TimeStamp) o).ntpTime;
    }

    @Override
    public final int hashCode() {
        return (int) (this.ntpTime ^ this.ntpTime >>> 32);
    }

    @Override
    public final String toString() {
        // Formats as "seconds.fraction", each as 8 hex digits; e.g. a half second past 0 is
        // "00000000.80000000".
        long ntpTime = this.ntpTime;
        StringBuilder sb = new StringBuilder();
        appendHex(sb, ntpTime >>> 32 & 0xFFFFFFFFL);
        sb.append('.');
        appendHex(sb, ntpTime & 0xFFFFFFFFL);
        return sb.toString();
    }
}
