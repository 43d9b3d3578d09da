package org.caldero.core;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Makes an unbound DatagramSocket on any free local port.
 */
public final class DefaultSocketFactory implements SocketFactory {
    @Override
    public final DatagramSocket createSocket() throws SocketException {
        return new DatagramSocket();
    }
}
