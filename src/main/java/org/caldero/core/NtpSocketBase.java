package org.caldero.core;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.charset.Charset;

/**
 * Base for a UDP client. open() must run before any socket call.
 */
public abstract class NtpSocketBase {
    protected DatagramSocket socket = null;
    protected int timeout = 0;
    protected boolean connected = false;
    protected SocketFactory socketFactory = NtpSocketBase.defaultSocketFactory;
    private static final SocketFactory defaultSocketFactory = new DefaultSocketFactory();
    private Charset charset = Charset.defaultCharset();

    public final void open() throws SocketException {
        this.socket = this.socketFactory.createSocket();
        // A timeout of 0 makes receive block without limit.
        this.socket.setSoTimeout(this.timeout);
        this.connected = true;
    }

    public final void close() {
        if (this.socket != null) this.socket.close();
        this.connected = false;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Needs the socket from open(), otherwise socket is null. Sets a 10-second receive timeout.
     */
    public final void applyDefaultTimeout() throws SocketException {
        this.socket.setSoTimeout(10000);
    }
}
