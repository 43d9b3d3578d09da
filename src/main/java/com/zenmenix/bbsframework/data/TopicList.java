/*
 * Wraps a growable list of arbitrary items with lookup that returns null past the end.
 */
package com.zenmenix.bbsframework.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class TopicList implements Serializable {
    
    private ArrayList items;

    {
        items = new ArrayList();
    }
    
    public final int size() {
        int i = 0;
        if (items != null) {
            i = items.size();
        }
        return i;
    }

    public final void addItem(Object item) {
        items.add(item);
    }

    public final Object getItem(int index) {
        Object obj = null;
        int length = size();

        // An index at or past the end returns null instead of throwing; a negative index goes to
        // ArrayList.get, which throws.
        if (length != 0 && index < length) {
            obj = items.get(index);
        }
        return obj;
    }
}
