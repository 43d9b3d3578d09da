/*
 * Shows a banner ad by hosting an AdWebView inside a horizontally centered RelativeLayout. The
 * constructor builds an AdRequest and passes it, with this view as JS SDK handler and page
 * listener, into a WebViewConfig, then sizes and adds the web view, hidden at first. startLoad
 * creates and starts a ThreadController, loadPage loads the request URL up to a capped number of
 * times, and detaching from the window stops the controller. Window attach, detach and focus
 * events keep canShowAd current, and the proxy methods let page scripts load, post, clear history
 * or change visibility through the web view.
 */
package net.youmi.android.offers.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import net.youmi.android.core.bridge.AdRequest;
import net.youmi.android.core.bridge.BrowserProxy;
import net.youmi.android.core.bridge.HandlerResult;
import net.youmi.android.core.bridge.JsSdkHandler;
import net.youmi.android.core.web.view.AdWebView;
import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.web.state.load.PageLoadRecorder;
import net.youmi.android.util.display.DisplayUtils;

/**
 * 展示banner广告.
 */
public class BannerView extends RelativeLayout implements Runnable, BrowserProxy, JsSdkHandler, net.youmi.android.core.web.view.WebViewHost,
		net.youmi.android.core.web.view.WebPageListener {

	/**
	 * Only ever passed to PageLoadRecorder.record, and stays null if getting the application
	 * context fails in the constructor.
	 */
	private Context appContext;

	/**
	 * run()中设置给webview的可见性.
	 */
	private int visibility = VISIBLE;

	/***
	 * 停止加载的标志, 加载超过15次后也会置为true
	 */
	protected boolean loadStopped = false;

	/**
	 * 记录加载的次数.
	 */
	protected int loadAttempts = 0;

	/**
	 * 是否可以显示广告, 随附加到窗口和窗口焦点变化
	 */
	private boolean canShowAd = false;

	/**
	 * 装入广告的web对象
	 */
	protected AdWebView webView;

	/***
	 * 加载控制器
	 */
	private ThreadController loader;

	/***
	 * 请求广告的类对象
	 */
	private AdRequest adRequest;

	/**
	 * 用于放置webview的容器
	 */
	private RelativeLayout contentLayout;

	/**
	 * 设置banner广告的大小.
	 */
	protected OffersAdSize adSize = OffersAdSize.SIZE_MATCH_SCREENx60;

	/**
	 * 创建banner广告
	 * 
	 * @param context
	 *            上下文
	 */
	protected BannerView(Context context, OffersAdSize adSize, String placementId) {
		super(context);

		try {
			appContext = context.getApplicationContext();
		} catch (Throwable e) {
		}

		// Must be assigned before initLayout, which reads adSize to size the web view.
		this.adSize = adSize;

		// 广告请求参数
		AdRequest adRequest = new AdRequest(3, 406);
		adRequest.setAdType(1);
		adRequest.setPlacementId(placementId);

		this.adRequest = adRequest;

		// The request handler gets the same AdRequest instance kept in the field, so the URL that
		// loadPage reads comes from that object.
		net.youmi.android.engine.request.RequestHandler requestHandler = new net.youmi.android.engine.request.RequestHandler(context, this, adRequest);
		// 配置web页面
		net.youmi.android.core.web.view.WebViewConfig config = new net.youmi.android.core.web.view.WebViewConfig();
		config.setMode(1);
		config.setRequestHandler(requestHandler);
		config.setJsSdkHandler(this);
		config.setWebPageListener(this);

		net.youmi.android.offers.web.client.OffersWebClient webClient = new net.youmi.android.offers.web.client.OffersWebClient();

		// Created before configureWebView and initLayout, which both use the web view.
		this.webView = new AdWebView(context, config, webClient, this);

		// 配置背景
		configureWebView(context);

		// 初始化,添加到布局
		initLayout(context);

		// 默认不显示
		this.webView.setVisibility(GONE);
	}

	/**
	 * 配置webview的滚动条和背景
	 * 
	 * @param context
	 */
	private void configureWebView(Context context) {
		try {
			this.webView.setHorizontalScrollBarEnabled(false);
			this.webView.setVerticalScrollBarEnabled(false);

			this.webView.setBackgroundColor(Color.TRANSPARENT);
			this.setBackgroundColor(Color.TRANSPARENT);

		} catch (Throwable e) {
		}
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void initLayout(Context context) {

		contentLayout = new RelativeLayout(context);
		// 添加到布局中
		LayoutParams contentLL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The container is centered in this view, and the web view is centered again inside the
		// container.
		contentLL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(contentLayout, contentLL);

		DisplayUtils displayUtils = DisplayUtils.getInstance(context);

		// Positive widths are converted to pixels, -3 takes the screen width converted the same
		// way, and any other non-positive value goes to LayoutParams unchanged, where -1 and -2
		// are Android's MATCH_PARENT and WRAP_CONTENT.
		int bannerWidth = adSize.getWidth();
		if (bannerWidth > 0) {
			bannerWidth = displayUtils.toPixels(adSize.getWidth());
		} else if (bannerWidth == -3) {
			// 宽 自适应
			bannerWidth = displayUtils.toPixels(displayUtils.getScreenWidth());
		}

		// Height follows the same three cases as width, using the screen height for -3.
		int bannerHeight = adSize.getHeight();
		if (bannerHeight > 0) {
			bannerHeight = displayUtils.toPixels(adSize.getHeight());
		} else if (bannerHeight == -3) {
			// 高 自适应
			bannerHeight = displayUtils.toPixels(displayUtils.getScreenHeight());
		}

		LayoutParams webViewLL = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
		webViewLL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(webView, webViewLL);
	}

	/**
	 * 设置广告界面,是否从不可以显示的状态变为可以显示的状态.
	 * 
	 * @param canShow
	 *            true为可以显示
	 */
	private void setCanShowAdNow(boolean canShow) {
		canShowAd = canShow;
	}

	/**
	 * Returns whether the load loop is stopped.
	 */
	boolean isLoadStopped() {
		return loadStopped;
	}

	/**
	 * Called when the BannerView has given up trying to load the remote URL.
	 * <p>
	 * Does nothing by default.
	 */
	protected void onLoadGaveUp() {
	}

	/**
	 * Load the request URL into the webview
	 */
	void loadPage() {
		try {
			if (loadStopped) {
				return;
			}
			// The check comes before the increment, so loads run while loadAttempts is 0 through
			// 15; the seventeenth call sets loadStopped and calls onLoadGaveUp once, since later
			// calls return at the loadStopped check.
			if (loadAttempts > 15) {
				loadStopped = true;
				onLoadGaveUp();
				return;
			}
			// If loadUrl throws, the counter is not incremented, so a failed call does not count
			// toward the limit.
			webView.loadUrl(adRequest.getUrl());
			++loadAttempts;
		} catch (Throwable e) {
		}
	}

	public boolean canShowAdNow() {
		return canShowAd;
	}

	/**
	 * 更新布局大小.
	 */
	protected void updateLayoutSize() {
		try {
			// Applies the same size rules as initLayout against the current screen size, so size
			// changes are picked up on focus changes.
			DisplayUtils displayUtils = DisplayUtils.getInstance(getContext());

			int bannerWidth = adSize.getWidth();
			if (bannerWidth > 0) {
				bannerWidth = displayUtils.toPixels(adSize.getWidth());
			} else if (bannerWidth == -3) {
				// 宽, 自适应
				bannerWidth = displayUtils.toPixels(displayUtils.getScreenWidth());
			}

			int bannerHeight = adSize.getHeight();
			if (bannerHeight > 0) {
				bannerHeight = displayUtils.toPixels(adSize.getHeight());
			} else if (bannerHeight == -3) {
				// 高, 自适应
				bannerHeight = displayUtils.toPixels(displayUtils.getScreenHeight());
			}

			// Works on the params object attached in initLayout, so it relies on the web view
			// already being in the layout.
			ViewGroup.LayoutParams webViewLL = webView.getLayoutParams();
			webViewLL.width = bannerWidth;
			webViewLL.height = bannerHeight;

		} catch (Throwable e) {
		}

	}

	@Override
	public HandlerResult js_SDK_Handler_ClearCurrentBrowserHistory() {
		// 不处理
		return HandlerResult.UnSupport;
	}

	@Override
	public boolean js_SDK_Handler_RunOnUIThread(Runnable runnable) {
		boolean ok = false;
		try {
			// Returns false when posting fails or throws.
			ok = net.youmi.android.util.thread.UiThreadRunner.getInstance().post(runnable);
		} catch (Throwable e) {
		}
		return ok;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {
			// canShowAd becomes true on attach, then follows window focus, and is cleared on
			// detach.
			setCanShowAdNow(true);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// loader stays null until startLoad has run.
		if (this.loader != null) {
			this.loader.stop();
		}

		try {
			setCanShowAdNow(false);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onWebPageFinished(WebView view, String url) {

	}

	@Override
	public void onWebPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	/**
	 * 
	 * @see android.view.View#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Resizing runs on every focus change, whether focus is gained or lost.
		updateLayoutSize();

		try {
			setCanShowAdNow(hasWindowFocus);
		} catch (Throwable e) {
		}
	}

	/**
	 * 清空当前web上面的记录.
	 */
	@Override
	public boolean proxyClearWebViewHistory() {
		try {
			// Returns false when there is no web view or clearHistory throws.
			if (webView != null) {
				webView.clearHistory();
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * 停止加载控制器,并清除停止加载的标志.
	 */
	@Override
	public boolean proxyCloseCurrentWindow() {
		// Clearing loadStopped lets a later startLoad or loadPage load again.
		loader.stop();
		loadStopped = false;
		return true;
	}

	@Override
	public boolean proxyLoadUrl(String url) {

		try {
			// Each proxied load is recorded before it is tried, even when url is null and nothing
			// loads.
			PageLoadRecorder.record(appContext);
		} catch (Throwable e) {
		}

		try {
			if (webView != null && url != null) {
				webView.loadUrl(url);
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public boolean proxyPostUrl(String url, byte[] postData) {
		try {
			PageLoadRecorder.record(appContext);
		} catch (Throwable e) {
		}

		try {
			if (webView != null && url != null) {
				webView.postUrl(url, postData);
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public boolean proxySetVisibility(int visibility) {
		boolean ok = false;
		try {
			// Stops further loads by loadPage, then posts this Runnable so that run() applies the
			// visibility field on the UI thread.
			this.loadStopped = true;
			ok = net.youmi.android.util.thread.UiThreadRunner.getInstance().post(this);
		} catch (Throwable e) {
		}
		return ok;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// Runs on the UI thread when posted by proxySetVisibility.
			webView.setVisibility(visibility);
		} catch (Throwable e) {
		}
	}

	/**
	 * 总是 false.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the web view load every URL itself.
		return false;
	}

	/**
	 * 开始加载.
	 */
	public synchronized void startLoad() {
		try {
			// One controller is reused across calls, and synchronized keeps concurrent calls from
			// each creating one.
			if (this.loader == null) {
				this.loader = new ThreadController(this);
			}
			// Cleared before start so that a loop stopped by proxySetVisibility can load again;
			// loadAttempts is not reset, so once it is past 15 the next loadPage stops again.
			loadStopped = false;
			this.loader.start();
		} catch (Throwable e) {
		}
	}
}
