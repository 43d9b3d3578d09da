/*
 * Receives a page number that passed PageJumpDialog's range check.
 */
package com.zenmenix.bbsframework.widget;

public interface OnPageSelectListener {
    public void onPageSelected(int pageIndex);
}
