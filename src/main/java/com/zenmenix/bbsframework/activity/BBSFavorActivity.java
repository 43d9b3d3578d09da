package com.zenmenix.bbsframework.activity;

/**
 * Post list of stored threads (history, favourites) with no loader: the subclass hands it the
 * TopicItems through setItems, and a tap opens one through openTopic.
 */
public class BBSFavorActivity extends BBSTopicActivity {
}
