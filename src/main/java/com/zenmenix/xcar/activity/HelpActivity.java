/*
 * Displays a bundled help page in a web view, fills in the app's version name from the package
 * manager, and wires the back button to close the screen.
 */
package com.zenmenix.xcar.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmenix.xcar.R;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		findViewById(R.id.bbs_nav_back).setOnClickListener(
				new BackClickListener(this));
        WebView web = (WebView) findViewById(R.id.webView1);
        web.loadUrl("file:///android_asset/Help.html");
        // If the app's own package can't be found, the version text is left as it is and the stack
        // trace is printed.
        try {
	        PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			TextView textVersion = (TextView)findViewById(R.id.textVersion);
	        textVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
