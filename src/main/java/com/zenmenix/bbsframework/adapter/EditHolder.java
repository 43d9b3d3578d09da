/*
 * Row holder for text rows; input's tag holds its ActionView.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.EditText;

final class EditHolder extends ViewHolder
{
  EditText input;
}
