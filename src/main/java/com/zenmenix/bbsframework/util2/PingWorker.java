/*
 * A Runnable that pings the tester's address on the worker thread and then clears the tester's
 * running flag, which lets startAsync start again.
 */
package com.zenmenix.bbsframework.util2;

final class PingWorker implements Runnable {
    final PingTester tester;
    PingWorker(PingTester tester)
    {
        this.tester = tester;
    }

    public final void run()
    {
        tester.running = true;
        tester.ping(tester.address);
        tester.running = false;
    }
}
