package com.zenmenix.bbsframework.adapter;

import android.content.DialogInterface;

import com.zenmenix.bbsframework.widget2.ItemListView;

/**
 * Saves the picked index as the item's selected index and shows its text before dismissing. The
 * report is skipped if the item has left the list or no listener is set.
 */
final class ChoiceDialogListener
  implements DialogInterface.OnClickListener
{
  final ChoiceClickListener parent;
  final ItemListView item;
  final ChoiceHolder holder;

  ChoiceDialogListener(ChoiceClickListener parent, ItemListView item, ChoiceHolder holder)
  {
    this.parent = parent;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.item.setSelectedIndex(which);
    this.holder.value.setText((CharSequence)this.item.getItems().get(which));
    dialog.dismiss();
    int pos = this.parent.adapter.items.indexOf(this.item);
    if (pos >= 0) {
      if (this.parent.adapter.listener != null) {
        this.parent.adapter.listener.onItemChanged(pos, this.item);
      }
    }
  }
}
