/*
 * Click handler for the offer list. It dismisses the dialog, when one was given, and then shows
 * the single offer at the clicked position through MogoOffer, using the stored context.
 */
package com.zenmenix.bbsframework.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.adsmogo.offers.MogoOffer;

final class OfferItemClickListener implements AdapterView.OnItemClickListener {

    final BBSSettingActivity activity;
    final AlertDialog dialog;
    final Context context;

    OfferItemClickListener(BBSSettingActivity activity, AlertDialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        MogoOffer.showSingleOffer(context, position);
    }
}
