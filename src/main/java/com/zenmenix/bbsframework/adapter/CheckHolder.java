/*
 * Row holder for toggle rows, adding the checkbox FormAdapter binds.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.CheckBox;

final class CheckHolder extends ViewHolder
{
  CheckBox checkBox;
}
