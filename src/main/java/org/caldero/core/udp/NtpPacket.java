package org.caldero.core.udp;

import java.net.DatagramPacket;

/**
 * The 48-byte NTP version 3 message. The DatagramPacket shares the byte buffer, so fields set after
 * getDatagramPacket() are sent and fields read after a receive come from the reply.
 */
public final class NtpPacket implements NtpMessage {
    private static final String[] MODE_NAMES = {"Reserved", "Symmetric Active", "Symmetric Passive",
            "Client", "Server", "Broadcast", "Control", "Private"};
    private final byte[] buf = new byte[48];
    private DatagramPacket datagramPacket;

    // b0 = leap indicator (2 bits), version (3 bits), mode (3 bits)
    public final int getLeapIndicator() {
        return buf[0] >> 6 & 3;
    }

    public final int getVersion() {
        return buf[0] >> 3 & 7;
    }

    public final void setVersion(int version) {
        buf[0] = (byte) (buf[0] & 0xC7 | (version & 7) << 3);
    }

    /**
     * Sets mode 3 (client).
     */
    public final void initRequest() {
        buf[0] = (byte) (buf[0] & 0xF8 | 3);
    }

    public final String getModeName() {
        return MODE_NAMES[buf[0] & 7];
    }

    public final int getStratum() {
        return buf[1] & 0xFF;
    }

    public final int getPollInterval() {
        return buf[2];
    }

    public final int getPrecision() {
        return buf[3];
    }

    public final int getRootDelay() {
        return (int) getBits(4, 4);
    }

    public final int getRootDispersion() {
        return (int) getBits(8, 4);
    }

    public final int getReferenceIdentifier() {
        return (int) getBits(12, 4);
    }

    /**
     * The reference identifier as ASCII, up to the first zero byte (a clock name such as "GPS" at
     * stratum 0 or 1).
     */
    public final String getReferenceName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 12; i < 16 && buf[i] != 0; i++) {
            sb.append((char) (buf[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The reference identifier as text: the clock name at stratum 0 or 1, else the server's IPv4
     * address.
     */
    public final String getReferenceIdText() {
        if (getStratum() <= 1) {
            return getReferenceName();
        }
        return (buf[12] & 0xFF) + "." + (buf[13] & 0xFF) + "." + (buf[14] & 0xFF) + "." + (buf[15] & 0xFF);
    }

    public final TimeStamp getReferenceTime() {
        return new TimeStamp(getBits(16, 8));
    }

    public final TimeStamp getOriginateTime() {
        return new TimeStamp(getBits(24, 8));
    }

    public final TimeStamp getReceiveTime() {
        return new TimeStamp(getBits(32, 8));
    }

    public final TimeStamp getTransmitTime() {
        return new TimeStamp(getBits(40, 8));
    }

    public final void setTransmitTime(TimeStamp timeStamp) {
        long value = timeStamp.getNtpTime();
        for (int i = 47; i >= 40; i--) {
            buf[i] = (byte) value;
            value >>>= 8;
        }
    }

    public final synchronized DatagramPacket getDatagramPacket() {
        if (datagramPacket == null) {
            datagramPacket = new DatagramPacket(buf, buf.length);
        }
        return datagramPacket;
    }

    // Big-endian value of count bytes from offset.
    private long getBits(int offset, int count) {
        long value = 0;
        for (int i = offset; i < offset + count; i++) {
            value = value << 8 | buf[i] & 0xFF;
        }
        return value;
    }
}
