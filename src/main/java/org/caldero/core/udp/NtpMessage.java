package org.caldero.core.udp;

import java.net.DatagramPacket;

/**
 * NtpUdpClient receives into getDatagramPacket() and then reads the message, so the packet backs
 * the message fields.
 */
public interface NtpMessage {
    int getVersion();

    void setVersion(int version);

    void setTransmitTime(TimeStamp timeStamp);

    String getModeName();

    void initRequest();

    int getStratum();

    int getPollInterval();

    int getPrecision();

    int getRootDelay();

    int getRootDispersion();

    int getReferenceIdentifier();

    int getLeapIndicator();

    String getReferenceName();

    TimeStamp getReferenceTime();

    TimeStamp getOriginateTime();

    TimeStamp getReceiveTime();

    TimeStamp getTransmitTime();

    String getReferenceIdText();

    DatagramPacket getDatagramPacket();
}
