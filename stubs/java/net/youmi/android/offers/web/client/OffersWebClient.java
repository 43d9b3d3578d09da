/* Stand-in for the Youmi offers web client (not on Maven Central): the plain WebViewClient. */
package net.youmi.android.offers.web.client;

import android.webkit.WebViewClient;

public class OffersWebClient extends WebViewClient {
}
