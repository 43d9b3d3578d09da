package com.zenmenix.bbsframework.adapter;

import android.widget.TextView;

/**
 * Holder for LinkView rows; value shows the link's URL.
 */
final class ToggleHolder extends ViewHolder
{
  TextView value;
}
