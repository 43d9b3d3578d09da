/*
 * Gives the framework package the app's three dialog style ids as constants.
 */
package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

public final class StyleRes {
    public static final int dialogTheme = R.style.DialogTheme;
    public static final int captchaDialogTheme = R.style.CaptchaDialogTheme;
    public static final int postMenuDialogTheme = R.style.PostMenuDialogTheme;
}
