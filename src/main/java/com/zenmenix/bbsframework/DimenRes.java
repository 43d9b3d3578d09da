package com.zenmenix.bbsframework;

public final class DimenRes {
    public static final int dimenMargin = 2131427385;
    public static final int dimenPadding = 2131427464;
    public static final int dimenTextSize = 2131427466;
}
