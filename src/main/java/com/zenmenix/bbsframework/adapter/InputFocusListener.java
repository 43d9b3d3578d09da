/*
 * Saves an edit field's text into the ActionView held in its tag when the field loses focus, then
 * reports that item's position to the form's listener.
 */
package com.zenmenix.bbsframework.adapter;

import android.view.View;
import android.widget.EditText;

import com.zenmenix.bbsframework.widget2.ActionView;

final class InputFocusListener
  implements View.OnFocusChangeListener
{
  final FormAdapter adapter;

  InputFocusListener(FormAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus) {
      EditText editText = (EditText)view;
      ActionView item = (ActionView)editText.getTag();
      if (item != null) {
        int pos = this.adapter.items.indexOf(item);
        if (pos >= 0) {
          if (this.adapter.listener != null) {
            // With no listener, or with the item gone from the list, the text isn't saved to the
            // item.
            item.setLabel(editText.getText().toString());
            this.adapter.listener.onItemChanged(pos, item);
          }
        }
      }
    }
  }
}
