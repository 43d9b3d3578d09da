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

    private int columns;

    public final int getColumns() {
        return columns;
    }

    public final ItemListView setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ItemListView(Context context, long type, String title) {
        super(context, type, title);
    }
}
