/*
 * Extends the base parser with the forum a listing belongs to, held as a TopicRef that callers set
 * and read. The entry and topic lookups here return null, and reset only clears the inherited base
 * URL.
 */
package com.zenmenix.bbsframework.parser;

import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.TopicRef;

import java.util.ArrayList;

public class ForumParser extends BaseParser{
    private TopicRef forum;

    public final TopicRef getForum() {
        return forum;
    }

    public final void setForum(TopicRef forum) {
        this.forum = forum;
    }

    public ArrayList findEntries(String url) {
        return null;
    }

    public ArrayList getEntries() {
        return null;
    }

    public PageInfo getTopic(int position) {
        return null;
    }

    @Override
    public final void reset() {
        super.reset();
    }


}
