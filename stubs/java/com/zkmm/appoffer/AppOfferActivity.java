/* Stand-in for the Adwo offer wall activity (not on Maven Central); only probed for by name. */
package com.zkmm.appoffer;

import android.app.Activity;

public class AppOfferActivity extends Activity {
}
