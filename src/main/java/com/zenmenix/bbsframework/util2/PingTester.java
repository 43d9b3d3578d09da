package com.zenmenix.bbsframework.util2;

import java.net.InetAddress;

/**
 * PingTester
 * 支持同步和异步
 */
final public class PingTester {

    private String ipPart1, ipPart2, ipPart3, ipPart4;
    private String rawOutput;
    private String elapsed, delay, summary;
    private int hopCount;
    private long timestamp = 0;
    
    private float minRtt, maxRtt;
    

    protected boolean running = false;
    protected String address;

    Runnable worker = new PingWorker(this);

    private int packetsSent;
    private int packetsLost;
    private int ttl;
    private String hostName;

    public final long getTimestamp() {
        return timestamp;
    }

    private org.caldero.core.udp.NtpUdpClient pingRunner;

    /**
     *  异步ping。
     *  立刻返回。
     */
    public final void start2() {
        if (!running) {
            running = true;
            (new Thread(worker)).start();
        }
    }

    public PingTester() {
        pingRunner = new org.caldero.core.udp.NtpUdpClient();
    }

    /**
     * 创建后立即异步ping。
     * @param destination 网址。支持域名和IP。
     */
    public PingTester(String destination) {
        pingRunner = new org.caldero.core.udp.NtpUdpClient();
        address = destination;
        start2();
    }

    public final boolean ping(String destination) {
        boolean retval;

        retval = true;
        try {
            InetAddress dest = InetAddress.getByName(destination);

            long now = System.currentTimeMillis();
            pingRunner.open();
            pingRunner.applyDefaultTimeout();
            org.caldero.core.udp.TimeInfo info = pingRunner.getTime(dest);
            elapsed = (System.currentTimeMillis() - now) + "ms";
            timestamp = info.getMessage().getReferenceTime().toDate().getTime();
            delay = (timestamp - info.getReturnTime()) + "ms";

            org.caldero.core.udp.NtpMessage message = info.getMessage();
            hostName = message.getModeName();
            ipPart1 = message.getOriginateTime().toFormattedDate().substring(16);
            ipPart2 = message.getTransmitTime().toFormattedDate().substring(16);
            ipPart3 = message.getReferenceTime().toFormattedDate().substring(16);
            ipPart4 = message.getReceiveTime().toFormattedDate().substring(16);
            summary = message.getRootDispersion() + message.getReferenceIdText();
            ttl = message.getStratum();
            hopCount = message.getRootDelay();
            hostName = message.getModeName() + "(" + message.getVersion() + ")";
            packetsSent = message.getPrecision();
            packetsLost = message.getPollInterval();
            minRtt = ((float)message.getReferenceIdentifier()) / 1000;
            maxRtt = ((float)message.getLeapIndicator()) / 1000;
            rawOutput = message.getReferenceName();
            System.out.println(message.getReferenceName());

        }
        catch (Exception ex) {
            retval = false;
            ex.printStackTrace();
        }
        finally {
            pingRunner.close();
        }
        return retval;
    }
}
