package org.caldero.core;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Makes the DatagramSocket that NtpSocketBase.open() uses.
 */
public interface SocketFactory {
    DatagramSocket createSocket() throws SocketException;
}
