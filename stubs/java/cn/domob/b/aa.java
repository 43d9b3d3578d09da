/* Stand-in for the Domob points-query callback (not on Maven Central). */
package cn.domob.b;

public interface aa {
	void a(int score);

	void a(v error);
}
