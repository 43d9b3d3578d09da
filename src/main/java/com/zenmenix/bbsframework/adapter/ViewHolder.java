/*
 * Base holder with the row label; section rows use it directly.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.TextView;

class ViewHolder
{
  TextView label;
}
