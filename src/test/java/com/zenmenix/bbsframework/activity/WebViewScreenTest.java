/*
 * Drives BBSWebViewActivity under Robolectric's ShadowWebView, which records calls but never loads
 * a page or calls back its client. The helpers start the screen from an intent carrying extras.
 * They then stand in for a finished load by pushing a history entry, invoking the client's
 * onPageFinished and idling the main looper. The tests check that the url, header, title, js and
 * toolbar extras reach the WebView and the navigation bar. They also check that each toolbar
 * button maps to goBack, goForward, reload, a fresh load of the current page, or finish.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser. Under Robolectric the WebView is a shadow, so the test reports page loads as the WebView would. */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreenTest {

	/**
	 * setClass points whatever intent the test built at this screen, keeping its extras. setup
	 * runs create through resume, so the initial loadUrl has already happened when the test
	 * asserts.
	 */
	private static BBSWebViewActivity open(Intent intent) {
		return Robolectric.buildActivity(BBSWebViewActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), BBSWebViewActivity.class)).setup().get();
	}

	/** The WebView finished loading url (as the real one tells its client). */
	private static void finished(BBSWebViewActivity screen, String url) {
		// The history entry comes first so the screen sees it when the page finishes. One entry
		// leaves the back button disabled; the second entry, added after the link, enables it.
		shadowOf(screen.webView).pushEntryToHistory(url);
		shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, url);
		// Advancing the looper 200 ms runs work the screen posts after the load, such as making
		// the view visible, before the assertions read it.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	private static void click(BBSWebViewActivity screen, int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void browsesAPage() {
		HashMap headers = new HashMap();
		headers.put("Referer", "http://www.xcar.com.cn/");
		String url = "http://www.xcar.com.cn/bbs/";
		BBSWebViewActivity screen = open(new Intent().putExtra("url", url).putExtra("additionalHttpHeaders", headers));
		ShadowWebView web = shadowOf(screen.webView);
		assertEquals(url, web.getLastLoadedUrl());
		assertEquals(headers, web.getLastAdditionalHttpHeaders());
		// The WebView stays hidden until its first page has finished.
		assertEquals(View.INVISIBLE, screen.webView.getVisibility());

		finished(screen, url);
		assertEquals(View.VISIBLE, screen.webView.getVisibility());
		// the page's title (the shadow's title is its url) in the bar
		assertEquals(screen.webView.getTitle(), ((TextView) BBSWebViewActivity.navigation.getChildAt(0)).getText().toString());
		assertFalse(screen.findViewById(Id.backButton).isEnabled());

		// a link: the WebView loads it itself, in the same view
		String link = "http://www.xcar.com.cn/bbs/forumdisplay.php?fid=1";
		WebViewClient client = web.getWebViewClient();
		// Returning false leaves the navigation to the WebView instead of opening another screen.
		assertFalse(client.shouldOverrideUrlLoading(screen.webView, link));
		finished(screen, link);
		assertTrue(screen.findViewById(Id.backButton).isEnabled());

		click(screen, Id.backButton);
		assertEquals(1, web.getGoBackInvocations());
		click(screen, Id.forward_button);
		assertEquals(1, web.getGoForwardInvocations());
		click(screen, Id.reload_button);
		assertEquals(1, web.getReloadInvocations());
		// refresh loads the current page again, hidden until it has loaded
		click(screen, Id.refresh_button);
		// Unlike the reload button, refresh calls loadUrl with the current history entry (the
		// link) and without the first page's headers, so the last headers are null.
		assertEquals(link, web.getLastLoadedUrl());
		assertNull(web.getLastAdditionalHttpHeaders());
		assertEquals(View.INVISIBLE, screen.webView.getVisibility());
		click(screen, Id.closeButton);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void titleAndScriptExtrasWithoutToolBar() {
		String url = "http://www.xcar.com.cn/";
		BBSWebViewActivity screen = open(new Intent().putExtra("url", url).putExtra("title", "T")
				.putExtra("js", "javascript:void(0)").putExtra("disableBottomToolBar", true));
		// With disableBottomToolBar the toolbar is absent from the layout, not just hidden.
		assertNull(screen.findViewById(Id.bottom_toolbar));
		finished(screen, url);
		// Once the page has finished, the "js" extra is passed to loadUrl, so it becomes the last
		// loaded URL.
		assertEquals("javascript:void(0)", shadowOf(screen.webView).getLastLoadedUrl());
		// A "title" extra takes the place of the page's own title in the bar.
		assertEquals("T", ((TextView) BBSWebViewActivity.navigation.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, screen.webView.getVisibility());
	}
}
