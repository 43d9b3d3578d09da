/*
 * Opens each image screen on three attachment URLs and checks what it shows and where a tap leads.
 * Each test builds its screen through open, which fills the intent extras the screens read, then
 * polls with Wait.until because images arrive asynchronously; showsImage and page let those waits
 * tell a real image from a placeholder and find a pager page.
 */
package com.zenmenix.bbsframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.xcar.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image screens on the forum stand-in's attachments (16x12 PNGs). */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

	/**
	 * Every extra name is this prefix plus IMAGES, IMAGE_POSITION or IMAGE_REF.
	 */
	static final String KEY = "com.zenmenix.bbsframework.activity.BBSImageBaseActivity.";
	static final String THREAD = "http://www.xcar.com.cn/bbs/viewthread.php?tid=1";
	static final String[] URLS = {"http://a.xcar.com.cn/attachments/road.png", "http://a.xcar.com.cn/attachments/car.png",
			"http://a.xcar.com.cn/attachments/map.png"};

	@Before
	public void start() {
		ForumServer.start();
		// Cleared so the Referer check sees only requests made by this test.
		ForumServer.lastReferer = null;
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy(); // a fresh loader, as in a new process, on this test's application
		}
	}

	/**
	 * The screen is taken through setup, so onCreate through onResume have run before it returns.
	 */
	private static <T extends Activity> T open(Class<T> screen, String[] urls, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(KEY + "IMAGES", urls)
				.putExtra(KEY + "IMAGE_POSITION", position).putExtra(KEY + "IMAGE_REF", THREAD);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A loaded attachment is shown (the stub and failure images are 48 wide; the list rounds it to 12x12). */
	private static boolean showsImage(View view) {
		ImageView image = (ImageView) (view instanceof ImageView ? view : view.findViewById(Id.image));
		// A null drawable means nothing has loaded yet and width 48 is a placeholder; a 16-wide
		// attachment, or the list's 12-wide version, passes.
		return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() != 48;
	}

	/**
	 * ViewPager keeps only nearby pages as children, in no set order, so pages are found by their
	 * indicator text; null if that page is not built.
	 */
	private static View page(ViewPager pager, String indicator) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((TextView) pager.getChildAt(i).findViewById(Id.indicator)).getText().toString().equals(indicator)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The pager opens at the position with "n/total", pages on, and sends the thread as the Referer. */
	@Test
	public void pagerShowsImageAtPosition() {
		BBSImagePagerActivity pager = open(BBSImagePagerActivity.class, URLS, 1);
		ViewPager view = (ViewPager) pager.findViewById(Id.pager);
		// Position 1 of three URLs is the second image, with indicator 2/3.
		assertEquals(1, view.getCurrentItem());
		Wait.until(() -> showsImage(page(view, "2/3")));
		assertEquals(View.GONE, page(view, "2/3").findViewById(Id.loading).getVisibility());
		assertEquals(THREAD, ForumServer.lastReferer);
		view.setCurrentItem(2);
		// Page 3/3 may not exist yet, so the wait checks it for null first.
		Wait.until(() -> page(view, "3/3") != null && showsImage(page(view, "3/3")));
		assertEquals(2, view.getCurrentItem());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Error path: an image host that can't be reached shows the failure toast. */
	@Test
	public void pagerToastsFailure() {
		// Only the host differs from URLS; img.xcar.com.cn is the one this test expects to fail.
		open(BBSImagePagerActivity.class, new String[]{"http://img.xcar.com.cn/attachments/road.png"}, 0);
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Input/Output error", ShadowToast.getTextOfLatestToast());
	}

	/** Grid, list and gallery show their images; a tap opens the pager there. */
	@Test
	public void gridListGalleryOpenPager() {
		for (Class<? extends BBSImageBaseActivity> screen : new Class[]{BBSImageGridActivity.class, BBSImageListActivity.class,
				BBSImageGalleryActivity.class}) {
			BBSImageBaseActivity activity = open(screen, URLS, 0);
			// The content view's first child is cast to AdapterView, so each screen's layout root
			// must be its image view.
			AdapterView<?> images = (AdapterView<?>) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			Wait.until(() -> images.getChildCount() > 0 && showsImage(images.getChildAt(images.getChildCount() - 1)));
			// Taps position 1; the started intent must name the pager with all three URLs and
			// position 1.
			images.performItemClick(images.getChildAt(1), 1, 1);
			Intent pager = shadowOf(activity).getNextStartedActivity();
			// The screen's simple name is the assertion message, so a failure says which of the
			// three screens broke.
			assertEquals(screen.getSimpleName(), BBSImagePagerActivity.class.getName(), pager.getComponent().getClassName());
			assertEquals(URLS.length, pager.getStringArrayExtra(KEY + "IMAGES").length);
			assertEquals(1, pager.getIntExtra(KEY + "IMAGE_POSITION", -1));
		}
	}

	/** The menu's items empty the memory cache and the disc cache. */
	@Test
	public void menuClearsCaches() {
		BBSImageGridActivity grid = open(BBSImageGridActivity.class, URLS, 0);
		AdapterView<?> images = (AdapterView<?>) grid.findViewById(Id.imageGrid);
		// Waits for one shown image so both caches hold an entry before clearing.
		Wait.until(() -> images.getChildCount() > 0 && showsImage(images.getChildAt(0)));
		ImageLoader loader = ImageLoader.getInstance();
		assertFalse(loader.getMemoryCache().keys().isEmpty());
		// The disc cache is looked up by URL, so URLS[0] is the entry the first grid cell stored.
		assertTrue(loader.getDiscCache().get(URLS[0]).exists());
		// Each cache is checked right after its menu click, so clearing has to finish inside the
		// menu handler.
		shadowOf(grid).clickMenuItem(Id.menuItemClearMemoryCache);
		assertTrue(loader.getMemoryCache().keys().isEmpty());
		shadowOf(grid).clickMenuItem(Id.menuItemClearDiscCache);
		assertFalse(loader.getDiscCache().get(URLS[0]).exists());
	}
}
