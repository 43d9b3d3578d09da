/*
 * Checks the help screen under Robolectric. Building HelpActivity through setup() runs its full
 * start-up. The test then reads the WebView's last loaded URL, opens the bundled asset to confirm
 * it holds an HTML body, reads the version label and clicks the back control to confirm the
 * activity finishes.
 */
package com.zenmenix.xcar.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.zenmenix.xcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

	/** The help page the app ships, the version name from the manifest; back closes the screen. */
	@Test
	public void showsHelpPageAndVersion() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// The shadow WebView only records the URL it was handed and renders nothing, so the asset
		// is opened separately below to check its content.
		assertEquals("file:///android_asset/Help.html", shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl());
		try (InputStream page = help.getAssets().open("Help.html")) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<body>"));
		}
		assertEquals("1.0", ((TextView) help.findViewById(R.id.textVersion)).getText().toString());
		help.findViewById(R.id.bbs_nav_back).performClick();
		assertTrue(help.isFinishing());
	}
}
