/*
 * Row holder for choice rows; value shows the selected entry's text.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.TextView;

final class ChoiceHolder extends ViewHolder
{
  TextView value;
}
