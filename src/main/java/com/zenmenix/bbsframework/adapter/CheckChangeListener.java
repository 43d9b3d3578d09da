/*
 * Copies a row checkbox's new state into its ToggleView, then passes the item and its current
 * position in the form adapter's list to the adapter's change listener.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.CompoundButton;

import com.zenmenix.bbsframework.widget2.ToggleView;

final class CheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final FormAdapter adapter;
  final ToggleView item;

  CheckChangeListener(FormAdapter adapter, ToggleView item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.item.setChecked(isChecked);

    // The position is looked up at event time, so an item no longer in the list (-1) isn't
    // reported.
    int pos = this.adapter.items.indexOf(this.item);
    if (pos >= 0) {
      if (this.adapter.listener != null) {
        this.adapter.listener.onItemChanged(pos, this.item);
      }
    }
  }
}
