/*
 * Holds an icon view and a title view for one list row.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder {
    ImageView icon;
    TextView title;
}
