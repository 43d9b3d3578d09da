/* Stand-in for the Domob offer wall callback (not on Maven Central): opened, failed, closed. */
package cn.domob.b;

public interface y {
	void a();

	void a(v error);

	void b();
}
