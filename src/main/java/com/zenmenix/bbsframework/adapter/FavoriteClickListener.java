package com.zenmenix.bbsframework.adapter;

import android.view.View;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.TopicRef;

/**
 * Flips one row's favourite state: the icon switches at once, and the store adds the item if it
 * is off or removes it if it is on. Each tap flips it again.
 */
final class FavoriteClickListener
  implements View.OnClickListener
{
  final FavoriteListAdapter adapter;
  final IconTextHolder holder;
  boolean favorite;
  final TopicRef item;

  FavoriteClickListener(FavoriteListAdapter adapter, IconTextHolder holder, boolean favorite, TopicRef item)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.favorite = favorite;
    this.item = item;
  }

  @Override
  public final void onClick(View v)
  {
    this.holder.icon.setImageResource(this.favorite ? DrawableRes.favoriteOff : DrawableRes.favoriteOn);

    if (!this.favorite)
      FavorTopicStore.getInstance().add(this.item);
    else
      FavorTopicStore.getInstance().remove(this.item);
    this.favorite = !this.favorite;
  }
}
