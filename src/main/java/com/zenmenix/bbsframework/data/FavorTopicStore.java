/*
 * Keeps favourite topics as TopicRef objects in an in-memory list backed by the private file
 * "FavorTopic.dat"; the first getInstance reads it and save overwrites it. Matching uses
 * TopicRef.matchesTopic, so two references are the same favourite when their topic ids agree
 * ignoring case, whatever their titles. The Context comes from AppSettings, which must be
 * initialized first.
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

public final class FavorTopicStore {

    private static FavorTopicStore instance = null;
    private ArrayList items;

    public FavorTopicStore() {
        try {
            FileInputStream fis = AppSettings.getInstance().getContext().openFileInput("FavorTopic.dat");
            BufferedInputStream bis = new BufferedInputStream(fis);
            
            try {
                ObjectInput input = new ObjectInputStream(bis);
                items = (ArrayList)input.readObject();
            } finally {
                bis.close();
            }
        } catch (ClassNotFoundException | IOException e) {
        }

        // A missing or unreadable file is passed over silently above, so the store starts empty
        // instead.
        if (items == null) {
            items = new ArrayList();
        }
    }

    public static FavorTopicStore getInstance() {
        if (instance == null) {
            instance = new FavorTopicStore();
        }
        return instance;
    }
    
    public final ArrayList getItems() {
        return items;
    }
    
    public final boolean contains(TopicRef item) {
        boolean b = false;
        
        // A null item or a null list gives false without iterating.
        if (items != null && item != null) {
            Iterator iter = items.iterator();
            
            while (iter.hasNext()) {
                TopicRef tmp = (TopicRef)iter.next();
                // matchesTopic reads item's topicId, so the argument needs a non-null id.
                if (tmp.matchesTopic(item)) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
    
    public final void add(TopicRef item) {
        if (items == null) {
            items = new ArrayList();
        }
        
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            TopicRef tmp = (TopicRef)iter.next();
            if (tmp.matchesTopic(item)) {
                // Same id already stored: the existing entry and its title are kept.
                return;
            }
        }
        items.add(item);
    }
    
    /**
     * This overwrites "FavorTopic.dat" with the current list. An IOException is logged.
     */
    public final void save() {
        try {
            Context context =  AppSettings.getInstance().getContext();
            FileOutputStream fos = context.openFileOutput("FavorTopic.dat", Context.MODE_PRIVATE);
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
    
    public final void remove(TopicRef item) {
        if (items != null) {
            Iterator iter = items.iterator();
            
            while (iter.hasNext()) {
                TopicRef tmp = (TopicRef)iter.next();
                if (tmp.matchesTopic(item)) {
                    items.remove(tmp);
                    // Breaks right after removal so the stale iterator is not advanced.
                    break;
                }
            }
        }
    }
}
