/*
 * Reports a tap on a link row as a change of its LinkView at the item's position at tap time; it
 * does nothing if the item has left the list or no listener is set.
 */
package com.zenmenix.bbsframework.adapter;

import android.view.View;

import com.zenmenix.bbsframework.widget2.LinkView;

final class ItemClickListener
  implements View.OnClickListener
{
  final FormAdapter adapter;
  final LinkView item;

  ItemClickListener(FormAdapter adapter, LinkView item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    int pos = this.adapter.items.indexOf(this.item);
    if (pos >= 0) {
      if (this.adapter.listener != null) {
        this.adapter.listener.onItemChanged(pos, this.item);
      }
    }
  }
}
