package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

/** Dialog themes. */
public final class Styles {
    public static final int dialogTheme = R.style.DialogTheme;
}
