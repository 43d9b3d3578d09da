/*
 * Shows a list of TopicItem posts with an optional footer row after the last item. getView sends
 * the last position to the footer when the footer is enabled and every other position to an item
 * row filled by bindItem. Either kind of row is reused only when the offered view's tag holds the
 * matching holder type. The footer's progress bar follows footerState, and a title takes the
 * border color when HistoryStore already contains the topic, otherwise the header color.
 * Subclasses can change the row layout through createItemView and the binding through bindItem.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.TopicItem;

public class PostListAdapter
        extends BaseListAdapter {
    /**
     * Starts null; the switch in getView needs a value, so setFooterState must be called before a
     * footer row is drawn.
     */
    private FooterState footerState;

    public PostListAdapter(Activity activity) {
        super(activity);
    }
    protected static TextView findTitleView(View view) {
        return (TextView)view.findViewById(Id.itemTitle);
    }
    protected static TextView findSubtitleView(View view) {
        return (TextView)view.findViewById(Id.itemSubtitle);
    }
    protected static TextView findDateView(View view) {
        return (TextView)view.findViewById(Id.itemDate);
    }
    protected static TextView findCountView(View view) {
        return (TextView)view.findViewById(Id.itemCount);
    }

    /**
     * Fills the row from the item: author into titleView, date into subtitleView, url into
     * dateView and forum into countView. Because createItemViewWithHolder stores the itemCount
     * view in dateView and the itemDate view in countView, the url appears in the itemCount view
     * and the forum in the itemDate view.
     */
    protected void bindItem(int position, ItemViewHolder holder) {
        TopicItem item;
        String date = null;
        String title = null;
        String count = null;
        String subtitle = null;

        if (position < getCount()) {
            item = (TopicItem)getItem(position);
            if (item != null) {
                title = item.getAuthor();
                subtitle = item.getDate();
                date = item.getUrl();
                count = item.getForum();

                if (HistoryStore.containsTopic(item))
                    holder.titleView.setTextColor(AppSettings.getInstance().getBorderColor());
                else
                    holder.titleView.setTextColor(AppSettings.getInstance().getHeaderColor());
            }


            if (holder.titleView != null) {
                holder.titleView.setText(title);
            }

            if (holder.subtitleView != null) {
                holder.subtitleView.setText(subtitle);
            }

            if (holder.dateView != null)
            {
                // The reply label is a fallback used only when the url is null; if both are null
                // the recycled view keeps its old text.
                if (date != null)
                    holder.dateView.setText(date);
                else if (item != null && item.getReplyLabel() != null)
                    holder.dateView.setText(item.getReplyLabel());
            }


            if (holder.countView != null)
                holder.countView.setText(count);
        }
    }

    public final void setFooterState(FooterState footerState)
    {
        this.footerState = footerState;
    }

    public final FooterState getFooterState()
    {
        return footerState;
    }

    protected View createItemView() {
        return inflateView(Layout.postListItem);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Activity activity = getActivity();

        // Example: 20 items with the footer on gives a count of 21, so position 20 is the footer.
        if ((isFooterEnabled()) &&(position == getCount() - 1)) {
            FooterViewHolder footerHolder = null;

            Object tag;
            // The tag check is needed because the adapter declares no separate view types, so the
            // list may offer an item row here or a footer row in the item branch; a view with the
            // wrong holder is replaced by a newly inflated one.
            if ((view != null) &&((tag = view.getTag()) instanceof FooterViewHolder))
            {
                footerHolder = (FooterViewHolder)tag;
            }
            else {
                view = inflateView(Layout.listFooter);
                // Making the row non-clickable and blocking focus for its children lets the
                // ListView receive taps on the row as item clicks.
                view.setClickable(false);
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                FooterViewHolder holder = new FooterViewHolder();

                holder.text = ((TextView)view.findViewById(Id.footerText));


                holder.progress = ((ProgressBar)view.findViewById(Id.footerProgress));

                view.setTag(holder);
                footerHolder = (FooterViewHolder)view.getTag();
            }


            // Normal and Refreshing both hide the progress bar but keep its space (INVISIBLE, not
            // GONE); only LoadingMore shows it. The footer text itself is not changed here.
            switch (footerState) {
                case Adapter_Normal:
                    footerHolder.progress.setVisibility(View.INVISIBLE);
                    break;
                case Adapter_Refreshing:
                    footerHolder.progress.setVisibility(View.INVISIBLE);
                    break;
                case Adapter_LoadingMore:
                    footerHolder.progress.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            footerHolder.text.setTextColor(AppSettings.getInstance().getHeaderColor());
        } else
        {
            Object tag;
            ItemViewHolder itemHolder;
            if ((view != null) &&((tag = view.getTag()) instanceof ItemViewHolder))
            {
                itemHolder = (ItemViewHolder)tag;
            }
            else {
                // createItemViewWithHolder has already set the tag, so reading it back gives the
                // new holder.
                view = createItemViewWithHolder();
                itemHolder = (ItemViewHolder)view.getTag();
            }

            bindItem(position, itemHolder);

        }

        return view;
    }

    /**
     * The view from createItemView must have a ViewGroup root, since it is cast to one below; an
     * override returning a plain View breaks this cast.
     */
    protected View createItemViewWithHolder() {
        View view = createItemView();

        view.setClickable(false);
        ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = findTitleView(view);
        holder.subtitleView = findSubtitleView(view);
        // dateView receives the itemCount view and countView the itemDate view; where bindItem's
        // texts appear follows from this pairing.
        holder.dateView = findCountView(view);
        holder.countView = findDateView(view);

        view.setTag(holder);
        return view;
    }
}
