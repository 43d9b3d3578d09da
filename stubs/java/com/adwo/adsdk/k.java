/* Stand-in for the Adwo error code (not on Maven Central). */
package com.adwo.adsdk;

public class k {
	private final int code;

	public k(int code) {
		this.code = code;
	}

	public int a() {
		return code;
	}

	public String toString() {
		return String.valueOf(code);
	}
}
