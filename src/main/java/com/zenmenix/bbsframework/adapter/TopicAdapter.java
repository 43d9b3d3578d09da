/*
 * Shows topics two to a row: each row's item is a TopicList whose first entry fills the left half
 * and second entry the right. Each entry shows an author and a URL, and entries found in
 * HistoryStore are drawn in the border colour. Each half carries a string tag such as "title-3" or
 * "author-3", where 3 is the row position. onClick parses the number back out and calls the
 * OnTopicPageListener with 0 for the left half or 1 for the right.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.activity.BBSTopicActivity;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicList;
import com.zenmenix.bbsframework.listener.OnTopicPageListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicAdapter
        extends PostListAdapter
        implements View.OnClickListener
{
    /**
     * Binds one row. A position at or past getCount() leaves the holder untouched. A one-entry
     * TopicList fills only the left half and empties the right one, which then reports no taps. An
     * empty one fills neither half, so the left views keep what an earlier row set.
     */
    @Override
    protected final void bindItem (int position, ItemViewHolder holder)
    {
        // Every item must be a TopicList, or the cast throws.
        if (position < getCount()) {
            TopicList topicList = (TopicList)getItem(position);
            TopicItem firstTopic;
            TopicItem secondTopic;
            if (topicList.size() > 0) {
                firstTopic = (TopicItem) topicList.getItem(0);

                if (topicList.size() >= 2)
                    secondTopic = (TopicItem) topicList.getItem(1);
                else
                    secondTopic = null;
            } else {
                secondTopic = null;
                firstTopic = null;
            }

            // 标题
            if (firstTopic != null) {
                if (holder.titleView != null) {
                    holder.titleView.setText(firstTopic.getAuthor());

                    // An entry that HistoryStore contains gets the border colour, any other the
                    // header colour.
                    if (HistoryStore.containsTopic(firstTopic))
                        holder.titleView.setTextColor(AppSettings.getInstance().getBorderColor());
                    else
                        holder.titleView.setTextColor(AppSettings.getInstance().getHeaderColor());
                }

                // The left entry's URL goes in dateView, which createItemViewWithHolder fills from
                // findCountView.
                if (holder.dateView != null)
                    holder.dateView.setText(firstTopic.getUrl());
            }

            // 作者
            if (secondTopic != null) {
                if (holder.subtitleView != null) {
                    holder.subtitleView.setText(secondTopic.getAuthor());

                    if (HistoryStore.containsTopic(secondTopic))
                        holder.subtitleView.setTextColor(AppSettings.getInstance().getBorderColor());
                    else
                        holder.subtitleView.setTextColor(AppSettings.getInstance().getHeaderColor());
                }

                // The right entry's URL goes in countView, which is filled from findDateView.
                if (holder.countView != null)
                    holder.countView.setText(secondTopic.getUrl());
            } else {
                if (holder.subtitleView != null)
                    holder.subtitleView.setText(null);
                if (holder.countView != null)
                    holder.countView.setText(null);
            }


            // Tags are rebuilt on each bind from the current position, so row 3 gives "title-3"
            // and a recycled row reports its new position.
            if ((holder != null) && (holder.titleView != null)) {
                String name = String.format("title-%d", position);
                holder.leftLayout.setTag(name);
                holder.leftLayout.setOnClickListener(this);
            }

            if ((holder != null) && (holder.subtitleView != null)) {
                String name = String.format("author-%d", position);
                // Without a second entry the tag is null, and onClick drops that at its first
                // check.
                holder.rightLayout.setTag(secondTopic != null ? name : null);
                holder.rightLayout.setOnClickListener(this);
            }
        }

        return;
    }



    @Override
    protected final View createItemView() {
        return inflateView(Layout.topicListItem);
    }



    @Override
    protected final View createItemViewWithHolder() {
        View view = inflateView(Layout.topicListItem);

        // The row takes no clicks itself and its children can't take focus, leaving taps to the
        // two halves' listeners set in bindItem.
        view.setClickable(false);

        ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        ItemViewHolder holder = new ItemViewHolder();

        holder.titleView = findTitleView(view);
        holder.subtitleView = findSubtitleView(view);
        holder.dateView = findCountView(view);
        holder.countView = findDateView(view);
        holder.leftLayout = (LinearLayout)view.findViewById(Id.titleLayout);
        holder.rightLayout = (LinearLayout)view.findViewById(Id.authorLayout);

        view.setTag(holder);

        return view;
    }

    @Override
    public void onClick(View v) {
        // getClass() equality accepts only String tags, so null or other tags end here.
        Object tag = v.getTag();
        if ((tag == null) || (tag.getClass() != String.class))
            return;

        String name = (String)tag;
        try {
            // The first run of digits is the position: "author-12" gives 12.
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                String value = matcher.group();
                if (value != null) {
                    int pos = -1;
                    try {
                        // A digit run too big for int, such as 99999999999, throws here; pos stays
                        // -1 and the tap is ignored.
                        pos = Integer.valueOf(value);
                    }
                    catch (Exception e) {
                    }
                    if (pos < 0) return;

                    // "title" is tested first; a tag with neither word does nothing.
                    if (name.contains("title")) {
                        if (getTopicPageListener() != null) {
                            OnTopicPageListener topicPageListener = getTopicPageListener();
                            // The host must be a BBSTopicActivity; otherwise the cast throws, the
                            // outer catch swallows it, and the tap does nothing.
                            BBSTopicActivity activity = (BBSTopicActivity) getActivity();
                            getListView();
                            // Passes the row position and 0 for the left entry.
                            topicPageListener.onTopicPage(activity, pos, 0);
                        }
                    } else if (name.contains("author")) {
                        if (getTopicPageListener() != null) {
                            OnTopicPageListener topicPageListener = getTopicPageListener();
                            BBSTopicActivity activity = (BBSTopicActivity) getActivity();
                            getListView();
                            topicPageListener.onTopicPage(activity, pos, 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public TopicAdapter(Activity activity, OnTopicPageListener topicPageListener) {
        // onClick checks the listener for null on each tap, so passing null turns taps off.
        super(activity);
        setTopicPageListener(topicPageListener);
    }
}
