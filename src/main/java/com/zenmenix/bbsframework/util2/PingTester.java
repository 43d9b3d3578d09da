/*
 * Queries an NTP server, either synchronously through ping or on a background thread through
 * startAsync, and stores fields from the reply. ping opens the NTP client, asks with a 10-second
 * timeout and records the round trip, the server's reference timestamp, formatted timestamps,
 * stratum, precision, poll interval and mode. It always closes the client and returns false on any
 * exception. startAsync runs a PingWorker that pings the address field, and does nothing while the
 * running flag is set. getTimestamp is the only public getter for these results.
 */
package com.zenmenix.bbsframework.util2;

import java.net.InetAddress;

/**
 * PingTester
 * 支持同步和异步
 */
final public class PingTester {

    private String originateTime, transmitTime, referenceTime, receiveTime;
    private String rawOutput;
    private String elapsed, delay, summary;
    private int rootDelay;
    /**
     * The server's reference time in milliseconds since the epoch, 0 until a ping succeeds.
     */
    private long timestamp = 0;
    
    private float referenceId, leapIndicator;
    

    /**
     * Shared with PingWorker. startAsync sets it before starting the thread, so a second call does
     * nothing until the worker clears it.
     */
    protected boolean running = false;
    protected String address;

    Runnable worker = new PingWorker(this);

    private int precision;
    private int pollInterval;
    private int stratum;
    private String modeName;

    public final long getTimestamp() {
        return timestamp;
    }

    private org.apache.commons.net.ntp.NTPUDPClient ntpClient;

    /**
     *  异步ping。
     *  立刻返回。
     */
    public final void startAsync() {
        if (!running) {
            running = true;
            (new Thread(worker)).start();
        }
    }

    public PingTester() {
        ntpClient = new org.apache.commons.net.ntp.NTPUDPClient();
    }

    /**
     * 创建后立即异步ping。
     * @param destination 网址。支持域名和IP。
     */
    public PingTester(String destination) {
        ntpClient = new org.apache.commons.net.ntp.NTPUDPClient();
        address = destination;
        // This constructor starts pinging before it returns.
        startAsync();
    }

    public final boolean ping(String destination) {
        boolean retval;

        retval = true;
        try {
            InetAddress dest = InetAddress.getByName(destination);

            long now = System.currentTimeMillis();
            ntpClient.open();
            ntpClient.setSoTimeout(10000);
            org.apache.commons.net.ntp.TimeInfo info = ntpClient.getTime(dest);
            // For example, a reply after 120 ms gives elapsed "120ms".
            elapsed = (System.currentTimeMillis() - now) + "ms";
            timestamp = info.getMessage().getReferenceTimeStamp().getDate().getTime();
            delay = (timestamp - info.getReturnTime()) + "ms";

            org.apache.commons.net.ntp.NtpV3Packet message = info.getMessage();
            modeName = message.getModeName();
            originateTime = message.getOriginateTimeStamp().toDateString().substring(16);
            transmitTime = message.getTransmitTimeStamp().toDateString().substring(16);
            referenceTime = message.getReferenceTimeStamp().toDateString().substring(16);
            receiveTime = message.getReceiveTimeStamp().toDateString().substring(16);
            summary = message.getRootDispersion() + message.getReferenceIdString();
            stratum = message.getStratum();
            rootDelay = message.getRootDelay();
            // Replaces the mode name set above with the same name followed by the NTP version in
            // parentheses, so version 3 gives a name ending in "(3)".
            modeName = message.getModeName() + "(" + message.getVersion() + ")";
            precision = message.getPrecision();
            pollInterval = message.getPoll();
            referenceId = ((float)message.getReferenceId()) / 1000;
            leapIndicator = ((float)message.getLeapIndicator()) / 1000;
            rawOutput = message.getReferenceIdString();
            System.out.println(message.getReferenceIdString());

        }
        catch (Exception ex) {
            retval = false;
            ex.printStackTrace();
        }
        finally {
            // Closing in finally releases the UDP socket on success and on failure alike.
            ntpClient.close();
        }
        return retval;
    }
}
