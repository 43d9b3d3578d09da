/*
 * A view holding a checked state, which setChecked changes while returning the view for chaining.
 * The three-argument constructor leaves the code at 0, and the four-argument one sets it to 17 and
 * ignores its byte argument.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;

final public class ToggleView extends BaseView {
    public ToggleView(Context context, String title, boolean checked) {
        super(context, title);
        this.checked = checked;
    }

    public final ToggleView setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public ToggleView(Context context, String title, boolean checked, byte notUsed) {
        super(context, 17L, title);
        this.checked = checked;
    }

    private boolean checked;

    public final boolean isChecked() {
        return checked;
    }
}
