/*
 * Callback contract that receives the sending topic activity, a position and a sub-position.
 */
package com.zenmenix.bbsframework.listener;

import com.zenmenix.bbsframework.activity.BBSTopicActivity;

public interface OnTopicPageListener {
    public void onTopicPage(BBSTopicActivity sender, int position, int subPosition);
}
