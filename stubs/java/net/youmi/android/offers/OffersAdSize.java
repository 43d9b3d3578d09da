/* Stand-in for the Youmi banner size (not on Maven Central); -3 means the screen size. */
package net.youmi.android.offers;

public class OffersAdSize {
	public static final OffersAdSize SIZE_MATCH_SCREENx60 = new OffersAdSize(-3, 60);
	private final int width;
	private final int height;

	public OffersAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
