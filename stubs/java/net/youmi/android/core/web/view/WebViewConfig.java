/* Stand-in for the Youmi web view config (not on Maven Central): holds what it is given. */
package net.youmi.android.core.web.view;

import net.youmi.android.core.bridge.JsSdkHandler;
import net.youmi.android.engine.request.RequestHandler;

public class WebViewConfig {
	public int mode;
	public RequestHandler requestHandler;
	public JsSdkHandler jsSdkHandler;
	public WebPageListener webPageListener;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRequestHandler(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	public void setJsSdkHandler(JsSdkHandler jsSdkHandler) {
		this.jsSdkHandler = jsSdkHandler;
	}

	public void setWebPageListener(WebPageListener webPageListener) {
		this.webPageListener = webPageListener;
	}
}
