/*
 * Row holder for link rows; value shows the LinkView's URL.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.TextView;

final class LinkHolder extends ViewHolder
{
  TextView value;
}
