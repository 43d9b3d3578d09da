/*
 * Receives each form edit, with the item and its list position.
 */
package com.zenmenix.bbsframework.adapter;

import com.zenmenix.bbsframework.widget2.BaseView;

public abstract interface ValueChangeListener
{
  public abstract void onItemChanged(int position, BaseView item);
}
