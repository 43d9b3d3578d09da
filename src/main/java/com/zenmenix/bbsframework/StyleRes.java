package com.zenmenix.bbsframework;

public final class StyleRes {
    public static final int dialogTheme = 2131427385;
    public static final int captchaDialogTheme = 2131427464;
    public static final int postMenuDialogTheme = 2131427466;
}
