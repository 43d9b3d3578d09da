/* Stand-in for the Domob error (not on Maven Central). */
package cn.domob.b;

public class v {
	private final String message;

	public v(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}
}
