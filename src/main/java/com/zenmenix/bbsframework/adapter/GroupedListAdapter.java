/*
 * Backs an expandable list with a list of Section groups whose items are TopicRef children. Group
 * rows show the section title and an expand indicator picked from four drawables by expansion and
 * night mode. Child rows show the topic id with a favourite star read from FavorTopicStore and a
 * CheckClickListener that toggles it. Row views are recycled by storing a holder in each view's
 * tag, and text colors are read from AppSettings on every bind, so a changed setting shows on the
 * next redraw.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.Section;
import com.zenmenix.bbsframework.data.TopicRef;

public final class GroupedListAdapter extends BaseExpandableListAdapter {
    /**
     * Weak so that the adapter alone does not keep the activity alive; both view methods call
     * get() and use the result directly, so binding needs the activity still present and no
     * earlier call to release.
     */
    private WeakReference activityRef;
    private ArrayList groups;

    public GroupedListAdapter(Activity activity) {
        activityRef = new WeakReference(activity);
    }
    public final void release() {
        groups = null;
        activityRef = null;
    }
    public final void setGroups(ArrayList groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes or a section without items give null instead of throwing.
     */
    public final Object getChild(int section, int index) {
        if ((groups != null) && (groups.size() > section)) {
            ArrayList items = ((Section)groups.get(section)).getItems();
            if ((items != null) && (items.size() > index)) {
                return items.get(index);
            }
        }
        return null;
    }
    /**
     * Example: with 3 groups, section 0 index 2 gives 1*3+2 = 5 and section 1 index 2 gives 2*3+2
     * = 8.
     */
    public final long getChildId(int section, int index) {
        return (section + 1) * getGroupCount() + index;
    }

    public final View getChildView(int section, int index, boolean isLastChild, View view, ViewGroup viewGroup) {
        boolean isNightMode = AppSettings.getInstance().isNightMode();
        Activity activity = (Activity)this.activityRef.get();
        ChildViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(Layout.favoriteListItem, null);
            holder = new ChildViewHolder();
            holder.icon = ((ImageView)view.findViewById(Id.favoriteIcon));
            holder.title = ((TextView)view.findViewById(Id.favoriteTitle));
            view.setTag(holder);
        }else {
            holder = (ChildViewHolder)view.getTag();
        }
        TopicRef child = (TopicRef)((Section)getGroup(section)).getItems().get(index);
        holder.title.setTextColor(AppSettings.getInstance().getHeaderColor());
        holder.title.setText(child.getTopicId());

        // The star state is read fresh on each bind, and a new listener carrying it replaces the
        // one left on a recycled icon.
        boolean checked = FavorTopicStore.getInstance().contains(child);
        holder.icon.setImageResource(checked ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
        holder.icon.setOnClickListener(new CheckClickListener(this, holder, checked, child));
        return view;
    }
    /**
     * Counts zero for an out-of-range section or for one whose item list is null.
     */
    public final int getChildrenCount(int section) {
        if ((groups != null) && (groups.size() > section)) {
            ArrayList items = ((Section)groups.get(section)).getItems();
            if (items != null) {
                return items.size();
            }
        }
        return 0;
    }

    public final Object getGroup(int section) {
        if ((groups != null) && (groups.size() > section)) {
            return groups.get(section);
        }
        return null;
    }

    public final int getGroupCount() {
        if (groups != null) {
            return groups.size();
        }
        return 0;
    }

    public final long getGroupId(int section) {
        return section;
    }

    public final View getGroupView(int section, boolean isExpanded, View view, ViewGroup parent) {
        boolean isNightMode = AppSettings.getInstance().isNightMode();

        GroupViewHolder holder;
        Activity activity = (Activity)activityRef.get();

        if (view == null) {
            view = activity.getLayoutInflater().inflate(Layout.groupListItem, null);

            holder = new GroupViewHolder();
            holder.title = ((TextView)view.findViewById(Id.groupTitle));
            view.setTag(holder);

        }else {
            holder = (GroupViewHolder)view.getTag();
        }

        // Looked up on every bind rather than kept in the holder; the null check allows a group
        // layout without an indicator.
        ImageView indicatorIcon = (ImageView)view.findViewById(Id.groupIndicator);
        if (indicatorIcon != null)
        {
            if (!isExpanded)
                indicatorIcon.setImageResource(isNightMode ? DrawableRes.groupCollapsedNight : DrawableRes.groupCollapsedDay);
            else {
                indicatorIcon.setImageResource(isNightMode ? DrawableRes.groupExpandedNight : DrawableRes.groupExpandedDay);
            }

        }

        Section sectionData = (Section)getGroup(section);
        // A null section leaves the recycled view's previous title and color in place.
        if (sectionData != null) {
            holder.title.setText(sectionData.getTitle());
            holder.title.setTextColor(AppSettings.getInstance().getHeaderColor());
        }

        return view;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int section, int index) {
        return true;
    }
}
