/*
 * Turns a list of form items (toggles, choices, text inputs, links, section headers and
 * placeholders) into list rows, choosing a layout and holder class from each item's type and
 * attaching one listener class per type. Those listeners find their item's position in items when
 * the user acts and report it through the shared ValueChangeListener. So items, listener and
 * activityRef are state that every row callback reads. clear drops all three, after which getCount
 * returns 0.
 */
package com.zenmenix.bbsframework.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.widget2.ActionView;
import com.zenmenix.bbsframework.widget2.BaseView;
import com.zenmenix.bbsframework.widget2.ContainerView;
import com.zenmenix.bbsframework.widget2.ItemListView;
import com.zenmenix.bbsframework.widget2.LinkView;
import com.zenmenix.bbsframework.widget2.PlaceholderView;
import com.zenmenix.bbsframework.widget2.ToggleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FormAdapter extends BaseAdapter {
    /**
     * Untyped list of BaseView items; listeners locate an item with indexOf, which uses equals, so
     * among equal items the first position is reported.
     */
    ArrayList items;
    ValueChangeListener listener;
    /**
     * Held weakly, so it doesn't alone keep the activity alive, and get() can then return null.
     * ChoiceClickListener reads it directly for its dialog's context.
     */
    WeakReference activityRef;

    public FormAdapter(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Returns null after clear() or once the activity is collected; getView uses the result to
     * inflate rows and load drawables.
     */
    private Activity getActivity() {
        if (this.activityRef != null)
            return ((Activity)this.activityRef.get());

        return null;
    }

    /**
     * After this, getCount is 0, so an attached list shows no rows.
     */
    public final void clear()
    {
        this.activityRef = null;
        this.listener = null;
        this.items = null;
    }

    public final void setListener(ValueChangeListener listener) {
        this.listener = listener; }

    public final void setItems(ArrayList items) {
        // The list is kept by reference; changes to it appear only after notifyDataSetChanged.
        this.items = items; }

    @Override
    public final int getCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions give null instead of throwing; getView asks for position - 1 and
        // position + 1, for example -1 on the first row.
        if ((this.items != null) && (position >= 0) && (position < getCount()))
            return this.items.get(position);

        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        // The position serves as the id, so ids change when items shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BaseView item = (BaseView)getItem(position);
        // Night mode is read once per bind, so a switch shows only as rows rebind.
        boolean isNightMode = AppSettings.getInstance().isNightMode();
        ViewHolder holder = null;
        boolean needsNewRow = true;
        Object tag;
        // A recycled row is reused only when its holder class matches the item: CheckHolder with
        // ToggleView, ChoiceHolder with ItemListView, EditHolder with ActionView, TextHolder with
        // PlaceholderView, LinkHolder with LinkView, and plain ViewHolder with ContainerView. Any
        // other pair, or a null convertView, inflates a fresh row.
        if (convertView != null) {
            tag = convertView.getTag();

            needsNewRow = true;
            if ((tag instanceof CheckHolder)) {
                if (!(item instanceof ToggleView))
                    needsNewRow = true;
                else
                    needsNewRow = false;
            }
            else if ((tag instanceof ChoiceHolder)) {
                if (!(item instanceof ItemListView))
                    needsNewRow = true;
                else
                    needsNewRow = false;
            }
            else if ((tag instanceof EditHolder)) {
                if (!(item instanceof ActionView))
                    needsNewRow = true;
                else
                    needsNewRow = false;
            }
            else if ((tag instanceof TextHolder)) {
                if (!(item instanceof PlaceholderView))
                    needsNewRow = true;
                else
                    needsNewRow = false;
            }
            else if ((tag instanceof LinkHolder)) {
                if (!(item instanceof LinkView))
                    needsNewRow = true;
                else
                    needsNewRow = false;
            }
            else {
                // Every ViewHolder subclass was tested above, so a ViewHolder reaching here is a
                // plain one from a section row.
                needsNewRow = true;
                if ((tag instanceof ViewHolder)) {
                    if (!(item instanceof ContainerView))
                        needsNewRow = true;
                    else
                        needsNewRow = false;
                }
            }
        }
        // The first matching type picks the layout; each branch fills the label plus that type's
        // own view from the layout's ids.
        if (needsNewRow) {
            if ((item instanceof ActionView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formEditItem, null);

                holder = new EditHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formEditLabel));
                ((EditHolder)holder).input = ((EditText)convertView.findViewById(Id.formEditInput));
            }
            else if ((item instanceof ToggleView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formCheckItem, null);

                holder = new CheckHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formCheckLabel));
                ((CheckHolder)holder).checkBox = ((CheckBox)convertView.findViewById(Id.formCheckBox));
            }
            else if ((item instanceof ContainerView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formSectionItem, null);

                holder = new ViewHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formItemTitle));
            }
            else if ((item instanceof ItemListView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formChoiceItem, null);

                holder = new ChoiceHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formChoiceLabel));
                ((ChoiceHolder)holder).value = ((TextView)convertView.findViewById(Id.formChoiceValue));
            }
            else if ((item instanceof PlaceholderView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formTextItem, null);

                holder = new TextHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formItemTitle));
            }
            else if ((item instanceof LinkView)) {
                convertView = getActivity().getLayoutInflater().inflate(Layout.formLinkItem, null);

                holder = new LinkHolder();
                holder.label = ((TextView)convertView.findViewById(Id.formLinkLabel));
                ((LinkHolder)holder).value = ((TextView)convertView.findViewById(Id.formLinkValue));
            }

            // The holder goes in the tag so the type check above can recognise this row when it
            // returns as convertView, and so ChoiceClickListener can fetch it from the clicked
            // row.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        Object prev = getItem(position - 1);
        Object next = getItem(position + 1);

        boolean isContainer = item instanceof ContainerView;

        // View.setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        // Section rows get no background; other rows get the day or night form item drawable.
        if (Build.VERSION.SDK_INT < 16) {
            convertView.setBackgroundDrawable(null);
            if (isContainer) {
                convertView.setBackgroundDrawable(null);
            } else {
                convertView.setBackgroundDrawable(getActivity().getResources().getDrawable(isNightMode ? DrawableRes.formItemBackgroundNight : DrawableRes.formItemBackground));
            }
        } else if (isContainer) {
            convertView.setBackground(null);
        } else {
            convertView.setBackgroundDrawable(getActivity().getResources().getDrawable(isNightMode ? DrawableRes.formItemBackgroundNight : DrawableRes.formItemBackground));
        }

        // 标题
        holder.label.setText(item.getTitle());
        // The header colour comes from AppSettings; link rows may override it below.
        holder.label.setTextColor(AppSettings.getInstance().getHeaderColor());

        // (编辑) 失去焦点时提交修改
        if ((holder instanceof EditHolder) && (item instanceof ActionView)) {
            ((EditHolder)holder).input.setText(((ActionView)item).getLabel());
            ((EditHolder)holder).input.setHint(((ActionView)item).getHint());
            ((EditHolder)holder).input.setInputType(((ActionView)item).getInputType());
            ((EditHolder)holder).input.setTag(item);
            ((EditHolder)holder).input.setTextColor(AppSettings.getInstance().getHeaderColor());
            ((EditHolder)holder).input.setOnFocusChangeListener(new InputFocusListener(this));
        }
        // (选择) 点击更改
        else if ((holder instanceof ChoiceHolder) && (item instanceof ItemListView)) {
            // An index at or past the list size leaves the previous value text showing.
            int selectedIndex = ((ItemListView)item).getSelectedIndex();
            List items = ((ItemListView)item).getItems();
            if (items != null && selectedIndex < items.size())
                ((ChoiceHolder)holder).value.setText((CharSequence)items.get(selectedIndex));

            ((ChoiceHolder)holder).value.setTextColor(AppSettings.getInstance().getHeaderColor());
            // The listener sits on the whole row; it reads the ChoiceHolder back from this row's
            // tag to update the value text after a pick.
            convertView.setOnClickListener(new ChoiceClickListener(this, item));
        }
        // (开关) 修改即通知
        else if ((holder instanceof CheckHolder) && (item instanceof ToggleView)) {
            ((CheckHolder)holder).checkBox.setOnCheckedChangeListener(null);
            ((CheckHolder)holder).checkBox.setChecked(((ToggleView)item).isChecked());
            ((CheckHolder)holder).checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, (ToggleView)item));
        }
        // (链接) 点击时通知
        else if ((holder instanceof LinkHolder) && (item instanceof LinkView)) {
            ((LinkHolder)holder).value.setText(((LinkView)item).getUrl());

            // A selected link draws label and value in the divider colour; an unselected one sets
            // the header colour back, which a reused row needs.
            if (((LinkView) item).selected) {
                holder.label.setTextColor(AppSettings.getInstance().getDividerColor());
                ((LinkHolder)holder).value.setTextColor(AppSettings.getInstance().getDividerColor());
            } else {
                holder.label.setTextColor(AppSettings.getInstance().getHeaderColor());
                ((LinkHolder)holder).value.setTextColor(AppSettings.getInstance().getHeaderColor());
            }

            // A tap only reports the item through ValueChangeListener; what happens next is up to
            // that listener.
            convertView.setOnClickListener(new ItemClickListener(this, (LinkView)item));
        }

        return convertView;
    }
}
