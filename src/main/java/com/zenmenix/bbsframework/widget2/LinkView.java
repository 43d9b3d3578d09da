/*
 * A link view whose title and url are fixed at construction and whose code is always 16. selected
 * is a public flag that starts false.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;

final public class LinkView extends BaseView {
    public Boolean selected = false;
    private String url;

    public LinkView(Context context, String title, String url) {
        super(context, 16L, title);
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

}
