/*
 * Display helpers: one converts density-independent pixels to pixels using the screen density from
 * the context held by AppSettings, and one takes the first match of a CSS query.
 */
package com.zenmenix.bbsframework.util2;

import com.zenmenix.bbsframework.data.AppSettings;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final public class DisplayUtil {
    public static int dpToPx(float dp) {
        final float scale = AppSettings.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A null element, a null query or no match gives null.
     */
    public static Element selectFirst(Element element, String cssQuery) {
        Element result = null;
        if (element != null && cssQuery != null) {
            Elements es = element.select(cssQuery);
            if (es != null && es.size() > 0) {
                result = es.get(0);
            }
        }
        return result;
    }
}
