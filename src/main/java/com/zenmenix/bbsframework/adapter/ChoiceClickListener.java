package com.zenmenix.bbsframework.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.zenmenix.bbsframework.widget2.BaseView;
import com.zenmenix.bbsframework.widget2.ItemListView;

/**
 * Opens a single-choice dialog for an ItemListView row, preselecting getSelectedIndex(). The holder
 * comes from the clicked row's tag, so the pick updates that row's value text.
 */
final class ChoiceClickListener
  implements View.OnClickListener
{
  final FormAdapter adapter;
  final BaseView item;

  ChoiceClickListener(FormAdapter adapter, BaseView item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    ItemListView item = (ItemListView)this.item;
    ChoiceHolder holder = (ChoiceHolder)v.getTag();

    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.adapter.activityRef.get());
    builder.setTitle(item.getTitle());
    builder.setSingleChoiceItems((CharSequence[])item.getItems().toArray(new CharSequence[0]), item.getSelectedIndex(), new ChoiceDialogListener(this, item, holder));
    builder.create().show();
  }
}
