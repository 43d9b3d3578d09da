/*
 * Lists favourite topics as rows of a star icon and the topic id, reusing inflated rows through an
 * IconTextHolder kept in each view's tag. Every bind reads membership from FavorTopicStore so the
 * icon matches the store. It then hands that state to a fresh FavoriteClickListener, which flips
 * the icon and adds or removes the topic.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.TopicRef;

public final class FavoriteListAdapter
        extends BaseListAdapter
{
    public FavoriteListAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Activity activity = getActivity();
        IconTextHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(Layout.favoriteListItem, null);

            holder = new IconTextHolder();
            holder.icon = (ImageView)convertView.findViewById(Id.favoriteIcon);
            holder.title = (TextView)convertView.findViewById(Id.favoriteTitle);

            convertView.setTag(holder);
        } else {
            holder = (IconTextHolder)convertView.getTag();
        }

        if ((convertView != null) && (holder != null)) {
            TopicRef item = (TopicRef)getItem(position);
            // Membership is read on every bind, so a row rebound after a tap shows what the
            // listener wrote to the store.
            boolean checked = FavorTopicStore.getInstance().contains(item);

            if (item != null) {
                holder.title.setText(item.getTopicId());
            } else {
                holder.title.setText(null);
            }

            holder.icon.setImageResource(checked ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
            holder.title.setTextColor(AppSettings.getInstance().getHeaderColor());
            // Replacing the listener on each bind keeps a recycled row from toggling the topic it
            // showed before.
            holder.icon.setOnClickListener(new FavoriteClickListener(this, holder, checked, item));
        }

        return convertView;
    }
}
