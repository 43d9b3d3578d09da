package org.caldero.core.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

import org.caldero.core.NtpSocketBase;

public final class NtpUdpClient extends NtpSocketBase {
    private int version = 3;

    /**
     * Opens the socket on first use and reuses it on later calls.
     */
    public final TimeInfo getTime(InetAddress host) throws IOException {
        if (!this.isConnected()) {
            this.open();
        }
        NtpMessage message = new NtpPacket();
        message.initRequest();
        message.setVersion(this.version);
        DatagramPacket datagramPacket = message.getDatagramPacket();
        datagramPacket.setAddress(host);
        //ntp
        datagramPacket.setPort(123);
        NtpMessage receiveMessage = new NtpPacket();
        DatagramPacket datagramPacket2 = receiveMessage.getDatagramPacket();
        // The transmit time is set just before send so it stays close to the actual send moment.
        message.setTransmitTime(TimeStamp.now());
        this.socket.send(datagramPacket);
        this.socket.receive(datagramPacket2);
        // Local time of the reply, paired with the received message in TimeInfo.
        long l = System.currentTimeMillis();
        return new TimeInfo(receiveMessage, l);
    }
}
