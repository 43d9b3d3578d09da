/*
 * A parser for list pages that carries a fixed index given at construction, 0 by default.
 * getEntries returns null, and reset only clears the base URL.
 */
package com.zenmenix.bbsframework.parser;

import java.util.ArrayList;

public class ListParser extends BaseParser {
    public ArrayList getEntries() {
        return null;
    }

    @Override
    public final void reset() {
        super.reset();
    }

    public final int getIndex() {
        return index;
    }

    public ListParser() {
    }

    private int index = 0;

    public ListParser(int index) {
        this.index = index;
    }
}
