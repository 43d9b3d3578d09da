/*
 * Caches the footer row's text and progress bar views for reuse across getView calls.
 */
package com.zenmenix.bbsframework.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

final class FooterViewHolder {
    TextView text;
    ProgressBar progress;

}
