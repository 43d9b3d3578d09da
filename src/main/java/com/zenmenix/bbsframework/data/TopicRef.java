/*
 * Serializable reference to a topic, used by FavorTopicStore and identified by topicId alone.
 */
package com.zenmenix.bbsframework.data;

import java.io.Serializable;

public final class TopicRef implements Serializable {
    
    private String forumName;
    
    private String topicId;
    
    private String title;

    public final String getForumName() {
        return forumName;
    }

    public final void setForumName(String name) {
        forumName = name;
    }

    public final boolean matchesTopic(TopicRef other) {
        // Compares ids ignoring case; forumName and title do not count, and other must carry a
        // non-null id.
        return other.topicId.equalsIgnoreCase(topicId);
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setTopicId(String id) {
        topicId = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String text) {
        title = text;
    }
}
