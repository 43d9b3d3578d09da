/*
 * Login callback for the thread screen: each onLogin call runs the thread activity's loadInitial
 * and keeps no state of its own.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.widget.OnLoginListener;

final class ThreadRefreshListener implements OnLoginListener {
    final BBSThreadActivity activity;

    ThreadRefreshListener(BBSThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.loadInitial();
    }
}
