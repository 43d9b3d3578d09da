/*
 * Base LinearLayout holding a title and a numeric code, both fixed at construction. The code is 0
 * when the two-argument constructor is used.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseView extends LinearLayout {

    private String title;

    public final String getTitle() {
        return title;
    }

    private long code = 0;

    public final long getCode() {
        return code;
    }

    public BaseView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public BaseView(Context context, long code, String title) {
        super(context);
        this.title = title;
        this.code = code;
    }
}
