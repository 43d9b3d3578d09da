/*
 * Serializable group of items under a title, with a read flag that only markRead sets and nothing
 * here resets.
 */
package com.zenmenix.bbsframework.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class Section implements Serializable {
    private String title;
    private ArrayList items;
    private boolean read;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title1) {
        title = title1;
    }

    public final void setItems(ArrayList items1) {
        items = items1;
    }

    public final void markRead() {
        read = true;
    }

    public final ArrayList getItems() {
        return items;
    }
}
