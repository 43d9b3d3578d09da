package org.caldero.core.udp;

import java.util.List;

public final class TimeInfo {
    private final long returnTime;
    private final NtpMessage message;
    private List comments;

    /**
     * returnTime is the local time in milliseconds at which the reply arrived.
     */
    public TimeInfo(NtpMessage message, long returnTime) {
        this(message, returnTime, (byte) 0);
    }

    private TimeInfo(NtpMessage message, long returnTime, byte unused) {
        // A null message is rejected; comments is always null.
        if (message == null) {
            throw new IllegalArgumentException("message cannot be null");
        }
        this.returnTime = returnTime;
        this.message = message;
        this.comments = null;
    }

    public final NtpMessage getMessage() {
        return this.message;
    }

    public final long getReturnTime() {
        return this.returnTime;
    }
}
