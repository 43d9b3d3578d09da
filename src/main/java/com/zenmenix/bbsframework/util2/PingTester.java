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

    private org.a.a.a.a.a pingRunner;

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
        pingRunner = new org.a.a.a.a.a();
    }

    /**
     * 创建后立即异步ping。
     * @param destination 网址。支持域名和IP。
     */
    public PingTester(String destination) {
        pingRunner = new org.a.a.a.a.a();
        address = destination;
        start2();
    }

    public final boolean ping(String destination) {
        boolean retval;

        retval = true;
        try {
            InetAddress dest = InetAddress.getByName(destination);

            long now = System.currentTimeMillis();
            pingRunner.a();
            pingRunner.c();
            org.a.a.a.a.d info = pingRunner.a(dest);
            elapsed = (System.currentTimeMillis() - now) + "ms";
            timestamp = info.a().l().b().getTime();
            delay = (timestamp - info.b()) + "ms";

            org.a.a.a.a.c message = info.a();
            hostName = message.b();
            ipPart1 = message.m().d().substring(16);
            ipPart2 = message.o().d().substring(16);
            ipPart3 = message.l().d().substring(16);
            ipPart4 = message.n().d().substring(16);
            summary = message.h() + message.p();
            ttl = message.d();
            hopCount = message.g();
            hostName = message.b() + "(" + message.a() + ")";
            packetsSent = message.f();
            packetsLost = message.e();
            minRtt = ((float)message.i()) / 1000;
            maxRtt = ((float)message.j()) / 1000;
            rawOutput = message.k();
            System.out.println(message.k());

        }
        catch (Exception ex) {
            retval = false;
            ex.printStackTrace();
        }
        return retval;
    }
}
