package com.zenmenix.bbsframework.widget2;

import android.content.Context;

final public class ActionView extends BaseView {
    private String label, iconUrl;

    private int count;

    public final String getLabel() {
        return label;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final int getCount() {
        return count;
    }

    public final ActionView setCount(int count) {
        this.count = count;
        return this;
    }

    public final ActionView setLabel(String label) {
        this.label = label;
        return this;
    }

    public ActionView(Context context, String title, String label, String iconUrl) {
        super(context, title);
        this.label = label;
        this.iconUrl = iconUrl;
    }
}
