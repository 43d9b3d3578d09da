/*
 * Caches a group row's title view in its tag so recycling skips the lookup.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.TextView;

final class GroupViewHolder {
    TextView title;
}
