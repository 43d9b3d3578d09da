/*
 * Toggles a topic's favourite state when its star icon is tapped: the icon switches to the
 * opposite drawable and the topic is added to or removed from FavorTopicStore. checked is fixed
 * when the row is bound, so later taps repeat the same action until getChildView rebinds the row
 * with a fresh listener.
 */
package com.zenmenix.bbsframework.adapter;

import android.view.View;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.TopicRef;

final class CheckClickListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final boolean checked;
    final TopicRef child;
    final ChildViewHolder holder;
    CheckClickListener(GroupedListAdapter adapter, ChildViewHolder holder, boolean checked, TopicRef child)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.checked = checked;
        this.child = child;
    }

    public final void onClick(View view)
    {
        holder.icon.setImageResource(this.checked ? DrawableRes.favoriteOff : DrawableRes.favoriteOn);
        if (!checked)
            FavorTopicStore.getInstance().add(child);
        else
            FavorTopicStore.getInstance().remove(child);
    }
}
