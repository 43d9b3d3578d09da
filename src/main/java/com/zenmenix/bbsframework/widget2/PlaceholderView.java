/*
 * A BaseView built with a null context and a null title, through its protected constructor only.
 */
package com.zenmenix.bbsframework.widget2;

final public class PlaceholderView extends BaseView {
    protected PlaceholderView() {
        super(null, null);
    }
}
