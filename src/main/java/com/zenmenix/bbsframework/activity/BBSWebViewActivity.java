/*
 * Full-screen web page viewer driven by intent extras: "url" is read unconditionally, so the
 * extras bundle must exist, and "additionalHttpHeaders", "title", "css", "js" and
 * "disableBottomToolBar" are optional. onCreate configures the BCWebView and its scroll thumb,
 * binds the toolbar buttons and calls loadPage, which hides the view while it loads. onPageLoaded
 * updates the back and forward buttons, injects the css and js once per load and reveals the view.
 * currentUrl follows the page being shown, so the refresh button reloads it. releaseResources
 * tears down the web view and the listeners.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.widget.BCNavigation;
import com.zenmenix.bbsframework.widget.BCWebView;

import java.util.HashMap;
import java.util.List;

public class BBSWebViewActivity extends BBSActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Static, so updateTitle writes to the bar of the most recently created instance;
	 * releaseResources sets it to null.
	 */
	public static BCNavigation navigation = null;
	protected BCWebView webView;
	public LinearLayout contentLayout;
	
	private RelativeLayout containerLayout;
	private LinearLayout bottomToolBar;
	private ImageButton forwardButton;
	private ImageButton backButton;
	private ImageButton reloadButton;
	private Button closeButton;
	private Button refreshButton;
	
	private WebHandler handler = new WebHandler(BBSWebViewActivity.this);
	private String url = null;
	/**
	 * Page last reported by onPageLoaded; it starts as null, and loadPage falls back to url.
	 */
	private String currentUrl = null;
	List pendingList = null;
	private HashMap extraHeaders = null;
	private String title = null;
	private String injectedCss = null;
	private String injectedJs = null;
	
	private void updateTitle(String title) {
		if (navigation != null){
			// A title from the intent always wins over the page's own title.
			if (this.title != null) {
				navigation.setTitle(this.title);
			} else {
				navigation.setTitle(title);
			}
			navigation.applyTheme();
		}
	}

	private void loadPage() {
		if (currentUrl == null) currentUrl = url;
		if (currentUrl != null) {
			// Marks a fresh load so that onPageLoaded injects css and js and reveals the view;
			// until then the view stays invisible.
			loading = true;
			webView.setVisibility(View.INVISIBLE);
			// The extra headers are sent only when loading the starting url; pages reached later
			// load without them.
			if (currentUrl.contentEquals(url)) {
				webView.loadUrl(currentUrl, extraHeaders);
			} else {
				webView.loadUrl(currentUrl);
			}
		}
	}
	
	/**
	 * Starts true; loadPage sets it again before each load, and onPageLoaded clears it after
	 * injecting.
	 */
	private Boolean loading = true;
	
	@Override
	public final void onReady() {
	}
	
	public final void onPageLoaded(WebView webView, String url) {
		final Boolean canBack = webView.canGoBack();
		if (backButton != null) backButton.setEnabled(canBack);
		final Boolean canForward = webView.canGoForward();
		if (forwardButton != null) forwardButton.setEnabled(canForward);
		// Injection runs once per loadPage call; later calls made without a new loadPage skip it
		// because loading is already false.
		if (loading) {
			if (injectedJs != null) webView.loadUrl(injectedJs);
			if (injectedCss != null) webView.loadUrl(injectedCss);
			loading = false;
			runOnUiThread(new WebViewShowRunnable(this, webView));
		}
		// A null url keeps the previous currentUrl.
		if (url != null) currentUrl = url;
		
		updateTitle(webView.getTitle());
	}

	@Override
	public final void releaseResources() {
		loading = false;
		// Pending messages with code 0 are dropped so that none reaches the activity after
		// teardown.
		if (handler != null) handler.removeMessages(0);
		if (webView != null) {
			// The web view is detached from its parent first; the steps below stop loading, blank
			// the page and clear history before it is freed and destroyed.
			if (containerLayout != null) containerLayout.removeView(webView);
			// removeJavascriptInterface exists only from API 11.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.removeJavascriptInterface("Android");
			}
			webView.removeAllViews();
			webView.setOnClickListener(null);
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.stopLoading();
			webView.loadUrl("about:blank");
			webView.clearHistory();
			webView.freeMemory();
			webView.destroy();
		}
		if (forwardButton != null) {
			forwardButton.setOnClickListener(null);
			forwardButton = null;
		}
		if (reloadButton != null) {
			reloadButton.setOnClickListener(null);
			reloadButton = null;
		}
		if (backButton != null) {
			backButton.setOnClickListener(null);
			backButton = null;
		}
		if (refreshButton != null) {
			refreshButton.setOnClickListener(null);
			refreshButton = null;
		}
		
		extraHeaders = null;
		bottomToolBar = null;
		containerLayout = null;
		webView = null;
		handler = null;
		url = null;
		pendingList = null;
		navigation = null;
		closeButton = null;
		contentLayout = null;
	}

	@Override
	public void finish() {
		super.finish();
		if (handler != null) handler.removeMessages(0);
	}

	@Override
	public void onClick(View v) {
		// Forward is tested on its own; a forward click then passes through the chain below
		// without matching any other button.
		if (v.equals(forwardButton)) {
			webView.goForward();
		}
		
		if (v.equals(backButton)) {
			webView.goBack();
		} else if (v.equals(reloadButton)) {
			webView.reload();
		} else {
			if (v.equals(closeButton)) {
				finish();
			} else if (v.equals(refreshButton)) {
				// Refresh reloads currentUrl, the last page shown, which is not necessarily the
				// starting url.
				loadPage();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layout.bbs_webview);

		contentLayout = (LinearLayout) findViewById(Id.webview_content);
		navigation = (BCNavigation) findViewById(Id.navigationBar);

		closeButton = (Button) findViewById(Id.closeButton);
		if (closeButton != null) closeButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(Id.refresh_button);
		if (refreshButton != null) refreshButton.setOnClickListener(this);

		webView = (BCWebView) findViewById(Id.webview);
		webView.setWebViewClient(new WebPageClient(this));
		containerLayout = (RelativeLayout) findViewById(Id.webview_container);
		
		final Intent intent = getIntent();
		url = (String) intent.getExtras().get("url");
		if (intent.getExtras().containsKey("additionalHttpHeaders")) {
			extraHeaders = (HashMap) intent.getExtras().get("additionalHttpHeaders");
		}
		
		if (intent.getExtras().containsKey("title")) {
			title = (String) intent.getExtras().get("title");
			updateTitle(title);
		}
		
		if (intent.getExtras().containsKey("css")) {
			injectedCss = (String) intent.getExtras().get("css");
		}
		
		if (intent.getExtras().containsKey("js")) {
			injectedJs = (String) intent.getExtras().get("js");
		}

		final View thumb = findViewById(Id.scrollThumb);
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		final int orientation = AppSettings.getInstance().getScrollPosition();
		// Values 0 and 2 replace the native scrollbar with the custom thumb on the left or right
		// edge; 1 hides the thumb and keeps the native scrollbar; any other value leaves both as
		// they are.
		switch (orientation) {
			case 0:
				webView.setVerticalScrollBarEnabled(false);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				thumb.setLayoutParams(layoutParam);
				webView.attachScrollThumb(thumb);
			break;
			case 2:
				webView.setVerticalScrollBarEnabled(false);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				thumb.setLayoutParams(layoutParam);
				webView.attachScrollThumb(thumb);
			break;
			case 1:
				thumb.setVisibility(View.GONE);
				webView.setVerticalScrollBarEnabled(true);
			break;
		}
		
		webView.getSettings().setJavaScriptEnabled(true);
		// before API 17 a page's script could reach every public method of the activity
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "Android");
		}
		webView.requestFocus(View.FOCUS_DOWN);
		
		bottomToolBar = (LinearLayout) findViewById(Id.bottom_toolbar);
		
		// The toolbar shows unless the extra disableBottomToolBar is true; if the layout has no
		// toolbar, showToolBar stays true and the buttons are still looked up below.
		Boolean showToolBar = true;
		if (bottomToolBar != null) {
			if (getIntent().getExtras().containsKey("disableBottomToolBar")) {
				Boolean disabled = (Boolean) getIntent().getExtras().get("disableBottomToolBar");
				if (disabled) {
					showToolBar = false;
				} else {
					showToolBar = true;
				}
			} else {
				showToolBar = true;
			}
		}

		if (bottomToolBar != null && !showToolBar) {
			// When the toolbar is hidden its buttons are never bound, so forwardButton, backButton
			// and reloadButton stay null; onPageLoaded checks for this.
			contentLayout.removeView(bottomToolBar);
			bottomToolBar.setVisibility(View.GONE);
		} else {
			forwardButton = (ImageButton) findViewById(Id.forward_button);
			forwardButton.setClickable(true);
			forwardButton.setOnClickListener(this);
			backButton = (ImageButton) findViewById(Id.backButton);
			backButton.setClickable(true);
			backButton.setOnClickListener(this);
			reloadButton = (ImageButton) findViewById(Id.reload_button);
			reloadButton.setClickable(true);
			reloadButton.setOnClickListener(this);
		}

		webView.refreshScrollThumb();
		loadPage();
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true, so every touch event counts as consumed on any view this listener is set
		// on.
		return true;
	}

}
