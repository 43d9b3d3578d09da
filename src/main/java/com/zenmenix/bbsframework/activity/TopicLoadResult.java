/*
 * Holder that carries one load's page info, posts and extras from TopicLoadTask's background step
 * to its finish step.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.data.PageInfo;

import java.util.ArrayList;

final class TopicLoadResult {
    PageInfo topic;
    ArrayList posts;
    ArrayList extras;
}
