/*
 * A view holding a list of items and a selected index, both set through chained setters. The index
 * starts at 0 and is not checked against the list size.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;

import java.util.List;

final public class ItemListView extends BaseView {

    private List items;

    public final ItemListView setItems(List items) {
        this.items = items;
        return this;
    }

    public final List getItems() {
        return items;
    }

    private int selectedIndex;

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final ItemListView setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public ItemListView(Context context, long code, String title) {
        super(context, code, title);
    }
}
