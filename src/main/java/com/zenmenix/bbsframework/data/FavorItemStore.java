/*
 * Holds favourite topics as TopicItem objects in one in-memory list. The list is loaded from the
 * private file "FavorItem.dat" when the shared instance is first built and is written back only
 * when save is called. Identity is decided by TopicItem.isSameTopic, that is by title ignoring
 * case, so add skips a topic already present and remove drops the first match.
 * AppSettings.initialize must have run first, because both loading and saving take the Context
 * from it.
 */
package com.zenmenix.bbsframework.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

//收藏类
public final class FavorItemStore {

    private static FavorItemStore instance = null;
    /**
     * Never null after construction, because a failed or missing load leaves an empty list.
     */
    private ArrayList items;

    public FavorItemStore() {
        try {
            // If AppSettings was not initialized, getInstance returns null and the resulting
            // exception lands in the catch below, leaving the list empty.
            FileInputStream fis = AppSettings.getInstance().getContext().openFileInput("FavorItem.dat");
            BufferedInputStream bis = new BufferedInputStream(fis);
            try {
                ObjectInput input = new ObjectInputStream(bis);
                //反序列化
            	items = (ArrayList) input.readObject();
            }finally {
                bis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (items == null) {
            items = new ArrayList();
        }
    }

    /**
     * The first call builds the store, which reads the file; later calls reuse it.
     */
    public static FavorItemStore getInstance() {
        if (instance == null) {
            instance = new FavorItemStore();
        }
        return instance;
    }
    
    /**
     * Returns the live list, so changes the caller makes are what save writes.
     */
    public final ArrayList getItems() {
        return items;
    }
    
    public final boolean contains(TopicItem item) {
        boolean b = false;
        
        if (items != null) {
            Iterator iter = items.iterator();
            
            while (iter.hasNext()) {
                TopicItem tmp = (TopicItem)iter.next();
                // Stops at the first match. item must be non-null because isSameTopic reads its
                // title.
                if (tmp.isSameTopic(item)) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
    
    public final void add(TopicItem item) {
        if (items == null) {
            items = new ArrayList();
        }
        
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            TopicItem tmp = (TopicItem)iter.next();
            if (tmp.isSameTopic(item)) {
                // Same title already stored: the list is left unchanged and the earlier entry is
                // kept.
                return;
            }
        }
        items.add(item);
    }
    
    /**
     * Private mode replaces the whole file with the current list. Write failures are only
     * logged.
     */
    public final void save() {
        try {
            //序列化
            Context context =  AppSettings.getInstance().getContext();
            FileOutputStream fos = context.openFileOutput("FavorItem.dat", Context.MODE_PRIVATE);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutput output = new ObjectOutputStream(bos);
            
            try {
                output.writeObject(items);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public final void remove(TopicItem item) {
        if (items != null) {
            Iterator iter = items.iterator();
            
            while (iter.hasNext()) {
                TopicItem tmp = (TopicItem)iter.next();
                if (tmp.isSameTopic(item)) {
                    // Removing through the list invalidates the iterator, which is why the loop
                    // breaks right after.
                    items.remove(tmp);
                    break;
                }
            }
        }
    }
}
