/*
 * Holds the app's main options menu id for the framework package.
 */
package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

public final class MenuRes {
    public static final int main = R.menu.main;
}
