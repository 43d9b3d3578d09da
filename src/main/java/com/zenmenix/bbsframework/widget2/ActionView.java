/*
 * A view for an action entry, holding a label, a hint and an input type. The label and input type
 * change through chained setters that return the view, and the hint is fixed at construction. The
 * input type is 0 until it is set.
 */
package com.zenmenix.bbsframework.widget2;

import android.content.Context;

final public class ActionView extends BaseView {
    private String label, hint;

    private int inputType;

    public final String getLabel() {
        return label;
    }

    public final String getHint() {
        return hint;
    }

    public final int getInputType() {
        return inputType;
    }

    public final ActionView setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public final ActionView setLabel(String label) {
        this.label = label;
        return this;
    }

    public ActionView(Context context, String title, String label, String hint) {
        super(context, title);
        this.label = label;
        this.hint = hint;
    }
}
