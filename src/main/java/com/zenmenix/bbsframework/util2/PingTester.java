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

    private org.apache.commons.net.ntp.NTPUDPClient pingRunner;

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
        pingRunner = new org.apache.commons.net.ntp.NTPUDPClient();
    }

    /**
     * 创建后立即异步ping。
     * @param destination 网址。支持域名和IP。
     */
    public PingTester(String destination) {
        pingRunner = new org.apache.commons.net.ntp.NTPUDPClient();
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
            pingRunner.setSoTimeout(10000);
            org.apache.commons.net.ntp.TimeInfo info = pingRunner.getTime(dest);
            elapsed = (System.currentTimeMillis() - now) + "ms";
            timestamp = info.getMessage().getReferenceTimeStamp().getDate().getTime();
            delay = (timestamp - info.getReturnTime()) + "ms";

            org.apache.commons.net.ntp.NtpV3Packet message = info.getMessage();
            hostName = message.getModeName();
            ipPart1 = message.getOriginateTimeStamp().toDateString().substring(16);
            ipPart2 = message.getTransmitTimeStamp().toDateString().substring(16);
            ipPart3 = message.getReferenceTimeStamp().toDateString().substring(16);
            ipPart4 = message.getReceiveTimeStamp().toDateString().substring(16);
            summary = message.getRootDispersion() + message.getReferenceIdString();
            ttl = message.getStratum();
            hopCount = message.getRootDelay();
            hostName = message.getModeName() + "(" + message.getVersion() + ")";
            packetsSent = message.getPrecision();
            packetsLost = message.getPoll();
            minRtt = ((float)message.getReferenceId()) / 1000;
            maxRtt = ((float)message.getLeapIndicator()) / 1000;
            rawOutput = message.getReferenceIdString();
            System.out.println(message.getReferenceIdString());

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
