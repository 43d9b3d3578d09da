/*
 * Describes one forum topic as shown in lists and kept in the favourite and history stores, which
 * is why it and the fields it holds are Serializable. For those stores, identity is the title
 * alone, compared ignoring case. Reading progress is held as floor, last time and two lengths.
 * Each length getter turns stored text into a number with Converter and never goes below a minimum
 * that HistoryStore carries over between loads.
 */
package com.zenmenix.bbsframework.data;

import com.zenmenix.bbsframework.util.Converter;

import java.io.Serializable;
import java.util.Map;

public final class TopicItem implements Serializable {

    private String forum;
    private String author;
    private String date;
    private String title;
    private String url;
    private String replyContent;
    private String lastTime;
    private int floor;
    private int replyMinLength;
    private int summaryMinLength;
    private int replyCount;
    private int likeCount;
    private int totalCount;
    private String summary;
    
    /**
     * Raw Map that getExtra casts to String values; serializing the item also needs the map and
     * its contents to be Serializable.
     */
    private Map extras;

    {
        replyMinLength = 0;
        summaryMinLength = 0;
        replyCount = 0;
        likeCount = 0;
        totalCount = 0;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSummaryMinLength(int len) {
        summaryMinLength = len;
    }
    
    public final void setTitle(String title1) {
        title = title1;
    }

    public final void setExtras(Map extras1) {
        extras = extras1;
    }

    public final boolean isSameTopic(TopicItem other) {
        // other's title must be non-null; a null title on this side gives false.
        return other.title.equalsIgnoreCase(title);
    }

    public final String getAuthor() {
        return author;
    }

    public final void setReplyMinLength(int len) {
        replyMinLength = len;
    }
    
    public final void setAuthor(String author1) {
        author = author1;
    }
    
    public final String getDate() {
        return date;
    }

    public final void setReplyCount(int count) {
        replyCount = count;
    }

    public final void setDate(String date1) {
        date = date1;
    }

    public final void clearSummary() {
        summary = null;
    }

    public final void setLikeCount(int count) {
        likeCount = count;
    }

    public final void setReplyContent(String content) {
        replyContent = content;
    }
    
    public final String getUrl() {
        return url;
    }

    public final void setFloor(int floor1) {
        floor = floor1;
    }

    public final void setUrl(String url1) {
        url = url1;
    }

    public final String getForum() {
        return forum;
    }

    public final void setForum(String forum1) {
        forum = forum1;
    }

    public final int getSummaryLength() {
        int len = 0;
        
        if (summary != null) {
            len = Converter.toInt(summary);
        }
        
        // Example: if Converter.toInt gives 3 for summary and the minimum is 5, the result is 5;
        // if it gives 8, the result is 8. A null summary gives just the minimum.
        if (len <= summaryMinLength) {
            len = summaryMinLength;
        }
        return len;
    }

    public final void setLastTime(String time) {
        lastTime = time;
    }

    public final int getReplyLength() {
        int len = 0;
        
        if (replyContent != null) {
            len = Converter.toInt(replyContent);
        }
        
        // Same clamp as getSummaryLength, applied to replyContent and replyMinLength.
        if (len <= replyMinLength) {
            len = replyMinLength;
        }
        return len;
    }

    public final String getExtra(String key) {
        String value = null;
        
        // Returns null for a missing map, a null key or an absent key; a value that is not a
        // String fails the cast.
        if (extras != null && key != null && extras.containsKey(key)) {
            value = (String)extras.get(key);
        }
        return value;
    }

    public final int getReplyCount() {
        return replyCount;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final String getReplyLabel() {
        String label = null;
        if (replyContent != null) {
            // A null replyContent gives a null label rather than the bare prefix.
            label = "回复:".concat(replyContent);
        }
        return label;
    }

    public final String getLastTime() {
        return lastTime;
    }

    public final int getFloor() {
        return floor;
    }

    public final Map getExtras() {
        return extras;
    }
}
