/* Stand-in for a public NTP time server (the outside server PingTester / Commons Net NTPUDPClient
 * query on UDP port 123): answers each 48-byte request on 127.0.0.1:123 from this machine's clock,
 * as an NTP server does: mode 4 (server), the request's version, stratum 1 with reference "LOCL"
 * (local clock), originate = the client's transmit time, receive and transmit = now, reference
 * time = now (the clock is its own reference). start() is idempotent; stop() closes the port. */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class NtpServer {
    private static DatagramSocket socket;

    public static synchronized void start() throws Exception {
        if (socket != null) return;
        final DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
        socket = s;
        Thread t = new Thread(() -> serve(s), "ntp-standin");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
    }

    private static void serve(DatagramSocket s) {
        byte[] in = new byte[48];
        while (!s.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                s.receive(request);
                long received = ntpNow();
                byte[] out = new byte[48];
                out[0] = (byte) (in[0] & 0x38 | 4); // LI 0, the client's version, mode 4
                out[1] = 1;                          // stratum 1
                out[2] = in[2];                      // poll as asked
                out[3] = -20;                        // precision about 1 us
                put(out, 8, 1L << 4, 4);             // root dispersion
                System.arraycopy("LOCL".getBytes("US-ASCII"), 0, out, 12, 4);
                put(out, 16, received, 8);           // reference time
                System.arraycopy(in, 40, out, 24, 8); // originate = client's transmit
                put(out, 32, received, 8);
                put(out, 40, ntpNow(), 8);
                s.send(new DatagramPacket(out, 48, request.getSocketAddress()));
            } catch (Exception e) {
                // closed by stop(), or a bad packet: keep serving while open
            }
        }
    }

    /** Now as a 64-bit NTP time: seconds since 1900 in the high half, fraction in the low half. */
    private static long ntpNow() {
        long ms = System.currentTimeMillis() + 2208988800000L;
        return (ms / 1000) << 32 | (ms % 1000) * 4294967296L / 1000;
    }

    private static void put(byte[] b, int offset, long value, int count) {
        for (int i = offset + count - 1; i >= offset; i--) {
            b[i] = (byte) value;
            value >>>= 8;
        }
    }
}
