/*
 * Caches a favourite row's title and icon views in its tag for reuse.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
    TextView title;
    ImageView icon;
}
