/*
 * Closes the help screen when its back button is clicked, by calling finish on the activity it was
 * built with.
 */
package com.zenmenix.xcar.activity;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {

    final HelpActivity helpActivity;

    BackClickListener(HelpActivity helpActivity)
    {
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onClick(View view)
    {
        helpActivity.finish();
    }
}
