/* Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not on Maven
 * Central): the pull-to-refresh frame around an ExpandableListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase {
    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ExpandableListView(context));
    }
}
