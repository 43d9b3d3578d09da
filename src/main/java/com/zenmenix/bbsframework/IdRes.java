/*
 * Re-exports three dialog view ids from the app's generated R class as framework constants.
 */
package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

public final class IdRes {
    public static final int dialogTitleId = R.id.dialogTitle;
    public static final int dialogOkId = R.id.dialogOk;
    public static final int dialogCancelId = R.id.dialogCancel;
}
