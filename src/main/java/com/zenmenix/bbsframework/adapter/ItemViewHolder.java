/*
 * Caches a post row's text views and two layouts in its tag so recycled rows skip findViewById.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView dateView;
    TextView countView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
}
