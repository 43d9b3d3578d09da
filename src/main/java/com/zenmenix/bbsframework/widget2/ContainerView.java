/*
 * A BaseView with a null title and code 0.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;

final public class ContainerView extends BaseView {
    public ContainerView(Context context) {
        super(context, null);
    }
}
