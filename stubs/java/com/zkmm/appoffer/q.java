/* Stand-in for the Adwo offer wall callback (not on Maven Central): a() open failed, b() opened. */
package com.zkmm.appoffer;

public interface q {
	void a();

	void b();
}
