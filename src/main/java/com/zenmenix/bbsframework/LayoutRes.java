package com.zenmenix.bbsframework;

public final class LayoutRes {
    public static final int layoutMain = 2131492864;
}
