/*
 * Shared base for list adapters that keeps the item list, a layout inflater and weak references to
 * the activity and list view, so the adapter alone does not keep them from being garbage
 * collected. getCount reserves one extra slot after the items when the footer is enabled, and
 * subclasses draw that slot in getView. release clears every reference, after which getCount
 * reports zero.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.zenmenix.bbsframework.listener.OnTopicPageListener;

public abstract class BaseListAdapter extends BaseAdapter {
    private WeakReference activityRef;
    private LayoutInflater inflater;
    private ArrayList items;
    private boolean footerEnabled;

    private OnTopicPageListener topicPageListener;

    private WeakReference listViewRef;

    /**
     * With a null activity the inflater stays null and inflateView returns null.
     */
    public BaseListAdapter(Activity activity)
    {
        if (activity != null)
        {
            activityRef = new WeakReference(activity);
            inflater = activity.getLayoutInflater();
        }
    }
    public final View inflateView(int layoutId) {
        View view = null;
        if (inflater != null)
            view = inflater.inflate(layoutId, null);
        return view;
    }
    public final void release()
    {
        topicPageListener = null;
        activityRef = null;
        inflater = null;
        listViewRef = null;
        items = null;
    }
    public final void setListView(ListView listView)
    {
        listViewRef = new WeakReference(listView);
    }

    public final void setItems(ArrayList items)
    {
        this.items = items;
        // Notifying here makes the attached list redraw with the new items at once.
        notifyDataSetChanged();
    }

    public final void setFooterEnabled(boolean footerEnabled)
    {
        this.footerEnabled = footerEnabled;
    }
    public final void setTopicPageListener(OnTopicPageListener topicPageListener)
    {
        this.topicPageListener = topicPageListener;
    }
    public final OnTopicPageListener getTopicPageListener()
    {
        return topicPageListener;
    }
    /**
     * activityRef is used without a null check, so this needs a non-null activity in the
     * constructor and no earlier call to release.
     */
    public final Activity getActivity()
    {
        return (Activity)activityRef.get();
    }
    public final ListView getListView()
    {
        if (listViewRef == null) {
            return null;
        }
        return (ListView)listViewRef.get();
    }

    public final boolean isFooterEnabled()
    {
        return footerEnabled;
    }

    /**
     * Example: 10 items with the footer on gives 11, with the footer at position 10; a null list
     * gives 0 either way.
     */
    public int getCount()
    {
        if (items != null) {
            if (footerEnabled) {
                return items.size() + 1;
            }
            return items.size();
        }
        return 0;
    }

    /**
     * Meant only for positions below items.size(); the footer slot has no item, and
     * PostListAdapter routes it to the footer before asking.
     */
    public Object getItem(int position) {
        if ((items != null) && (position >= 0)) {
            return items.get(position);
        }
        return null;
    }
    public long getItemId(int position) {
        return position;
    }
}
