/*
 * Relays page selection from the paging widget to the thread activity, passing the selected
 * position unchanged to goToPage.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.widget.OnPageSelectListener;

final class ThreadPageListener implements OnPageSelectListener {
    final BBSThreadActivity activity;

    ThreadPageListener(BBSThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.goToPage(position);
    }
}
