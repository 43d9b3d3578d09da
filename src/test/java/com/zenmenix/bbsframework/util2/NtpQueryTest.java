package com.zenmenix.bbsframework.util2;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.junit.Test;

import java.lang.reflect.Field;

import standin.NtpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "ping" is an NTP query of the stand-in time server on 127.0.0.1:123. */
public class NtpQueryTest {

	private static Object field(PingTester tester, String name) throws Exception {
		Field f = PingTester.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(tester);
	}

	/** The asynchronous start (PingWorker) queries the server and keeps what its reply says; ping itself returns true. */
	@Test
	public void pingReadsTheServerReply() throws Exception {
		NtpServer.start();
		long before = System.currentTimeMillis();
		PingTester tester = new PingTester("localhost");
		long end = before + 5000;
		while (tester.running && System.currentTimeMillis() < end) Thread.sleep(20);
		assertFalse(tester.running);
		// the server's reference time (its clock when it answered), in ms
		assertTrue(tester.getTimestamp() >= before && tester.getTimestamp() <= System.currentTimeMillis());
		assertEquals(1, field(tester, "stratum"));
		assertEquals("Server(3)", field(tester, "modeName"));
		assertEquals("LOCL", field(tester, "rawOutput"));
		assertTrue(new PingTester().ping("localhost"));
	}

	/** Once ping has its answer the client's socket is closed, not left open until the process ends. */
	@Test
	public void pingReleasesItsSocket() throws Exception {
		NtpServer.start();
		PingTester tester = new PingTester();
		assertTrue(tester.ping("localhost"));
		assertFalse(((NTPUDPClient) field(tester, "ntpClient")).isOpen());
	}

	/** With no server on the port the query waits out its 10 s timeout and fails. */
	@Test
	public void pingWithoutServerFails() throws Exception {
		NtpServer.stop();
		PingTester tester = new PingTester();
		assertFalse(tester.ping("localhost"));
		assertEquals(0, tester.getTimestamp());
	}
}
