package com.zenmenix.bbsframework;

public final class IdRes {
    public static final int dialogTitleId = 2131361842;
    public static final int dialogOkId = 2131361843;
    public static final int dialogCancelId = 2131361844;
}
