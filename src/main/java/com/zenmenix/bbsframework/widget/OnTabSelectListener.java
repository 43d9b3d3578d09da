/*
 * Receives the index of the TabBar tab the user tapped.
 */
package com.zenmenix.bbsframework.widget;

public interface OnTabSelectListener {
    public void onTabSelected(int index);
}
