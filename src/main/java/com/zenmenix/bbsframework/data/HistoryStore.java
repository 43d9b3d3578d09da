/*
 * Keeps the reading history as TopicItem objects, most recent first, in memory and in the private
 * file "HistoryItem.dat". addRecord moves a revisited topic to the front and trims the oldest
 * entries to a size chosen by the Record setting in AppSettings; save must be called to persist
 * the list. fillFromHistory copies the saved reading state of a matching topic onto a newly loaded
 * item. Topics match by title ignoring case, through TopicItem.isSameTopic.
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

public final class HistoryStore {
//声明引用
    private static HistoryStore instance = null;
//声明数组
    private ArrayList items;
    
    public HistoryStore() {
        try {
            FileInputStream fis = AppSettings.getInstance().getContext().openFileInput("HistoryItem.dat");
            BufferedInputStream bis = new BufferedInputStream(fis);
            
            try {
                ObjectInput input = new ObjectInputStream(bis);
            	items = (ArrayList) input.readObject();
            } finally {
                bis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (items == null) {
            items = new ArrayList();
        }
    }
    //创建实例
    public static HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
        }
        return instance;
    }
    //判断历史记录中是否包含主题
    public static boolean containsTopic(TopicItem item) {
        boolean b = false;
        // Goes through getInstance, so the call also loads the history file if the store does not
        // yet exist.
        Iterator iter = getInstance().items.iterator();
        
        //遍历数组
        while (iter.hasNext()) {
            TopicItem tmp = (TopicItem) iter.next();
            if (tmp.isSameTopic(item)) {
                b = true;
                break;
            }
        }
        return b;
    }

    public final ArrayList getItems() {
        return items;
    }
    
    public final void fillFromHistory(TopicItem topicItem) {
        Iterator iter = items.iterator();
        
        while (iter.hasNext()) {
            TopicItem tmp = (TopicItem)iter.next();
            //判断是否同一主题
            if (tmp.isSameTopic(topicItem)) {
            	//赋值
                topicItem.setLastTime(tmp.getLastTime());
                topicItem.setFloor(tmp.getFloor());
                // The stored item's computed summary length becomes the new item's minimum, so
                // topicItem.getSummaryLength never reports less than what was recorded; the next
                // line does the same for replies.
                topicItem.setSummaryMinLength(tmp.getSummaryLength());
                topicItem.setReplyMinLength(tmp.getReplyLength());
                topicItem.setLikeCount(tmp.getLikeCount());
                topicItem.setReplyCount(tmp.getReplyCount());
                topicItem.setDate(tmp.getDate());
                // Only the first matching entry is used; with no match, topicItem keeps its own
                // values.
                break;
            }
        }
    }
    
    /**
     * Overwrites the file with the whole list in its current order; an IOException is only logged.
     */
    public final void save() {
        try {
            FileOutputStream fos = AppSettings.getInstance().getContext().openFileOutput("HistoryItem.dat", Context.MODE_PRIVATE);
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
    
    public final void addRecord(TopicItem item) {
        if (items == null) {
            items = new ArrayList();
        }

        // Drops any older entry with the same title first, so the topic appears once and is
        // re-added at the front.
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            TopicItem tmp = (TopicItem)iter.next();
            if (tmp.isSameTopic(item)) {
                items.remove(tmp);
                break;
            }
        }
        
        // Record 1 gives 100, 2 gives 500, and any other value leaves 50; getRecord defaults to 1.
        int count = 50;
    	switch(AppSettings.getInstance().getRecord()) {
    		case 1:
    			count = 100;
    			break;
    		case 2:
    			count = 500;
    			break;
    	}
        
    	//超出范围删除最后一项
        while (items.size() >= count) {
            items.remove(items.size() - 1);
        }
        // Trimming to below count before this insert keeps the size at most count. Example: with
        // Record 1 and 100 entries, one is removed to leave 99, and the new one brings it back to
        // 100.
        items.add(0, item);
    }
}
