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

    protected void bindItem(int position, ItemViewHolder holder) {
        TopicItem item;
        String date = null;
        String summary = null;
        String url = null;
        String title = null;

        if (position < getCount()) {
            item = (TopicItem)getItem(position);
            if (item != null) {
                summary = item.getAuthor();
                title = item.getDate();
                date = item.getUrl();
                url = item.getForum();

                if (HistoryStore.containsTopic(item))
                    holder.titleView.setTextColor(AppSettings.getInstance().getBorderColor());
                else
                    holder.titleView.setTextColor(AppSettings.getInstance().getHeaderColor());
            }


            if (holder.titleView != null) {
                holder.titleView.setText(summary);
            }

            if (holder.subtitleView != null) {
                holder.subtitleView.setText(title);
            }

            if (holder.dateView != null)
            {
                if (date != null)
                    holder.dateView.setText(date);
                else if (item != null && item.getReplyLabel() != null)
                    holder.dateView.setText(item.getReplyLabel());
            }


            if (holder.countView != null)
                holder.countView.setText(url);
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

        if ((isFooterEnabled()) &&(position == getCount() - 1)) {
            FooterViewHolder footerHolders = null;

            Object tag;
            if ((view != null) &&((tag = view.getTag()) instanceof FooterViewHolder))
            {
                footerHolders = (FooterViewHolder)tag;
            }
            else {
                view = inflateView(Layout.listFooter);
                view.setClickable(false);
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                FooterViewHolder holder = new FooterViewHolder();

                holder.text = ((TextView)view.findViewById(Id.footerText));


                holder.progress = ((ProgressBar)view.findViewById(Id.footerProgress));

                view.setTag(holder);
                footerHolders = (FooterViewHolder)view.getTag();
            }


            switch (footerState) {
                case Adapter_Normal:
                    footerHolders.progress.setVisibility(View.INVISIBLE);
                    break;
                case Adapter_Refreshing:
                    footerHolders.progress.setVisibility(View.INVISIBLE);
                    break;
                case Adapter_LoadingMore:
                    footerHolders.progress.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            footerHolders.text.setTextColor(AppSettings.getInstance().getHeaderColor());
        } else
        {
            Object tag;
            ItemViewHolder itemHolder;
            if ((view != null) &&((tag = view.getTag()) instanceof ItemViewHolder))
            {
                itemHolder = (ItemViewHolder)tag;
            }
            else {
                view = createItemViewWithHolder();
                itemHolder = (ItemViewHolder)view.getTag();
            }

            bindItem(position, itemHolder);

        }

        return view;
    }

    protected View createItemViewWithHolder() {
        View view = createItemView();

        view.setClickable(false);
        ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        ItemViewHolder holder = new ItemViewHolder();
        holder.titleView = findTitleView(view);
        holder.subtitleView = findSubtitleView(view);
        holder.dateView = findCountView(view);
        holder.countView = findDateView(view);

        view.setTag(holder);
        return view;
    }
}
