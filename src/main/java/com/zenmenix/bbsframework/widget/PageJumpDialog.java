/*
 * Bottom-anchored dialog that asks for a page number to jump to. setPageInfo supplies the current
 * and maximum page and fills the label. The confirm click checks the typed number against them and
 * passes it to the OnPageSelectListener. The constructor forces the soft keyboard open and
 * installs JumpDialogDismissListener, which closes it when the dialog goes away.
 */
package com.zenmenix.bbsframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;

public final class PageJumpDialog extends Dialog implements View.OnClickListener {
    EditText pageInput;
    private int currentPage;
    private int maxPage;
    private OnPageSelectListener listener;
    
    public PageJumpDialog(Context context) {
        super(context);
        // Transparent window background, pinned to the bottom, with the screen behind dimmed to
        // half.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes(); 
        params.gravity = Gravity.BOTTOM; 
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND; 
        params.dimAmount=0.5f;
        getWindow().setAttributes(params); 
        this.setContentView(Layout.pageJumpDialog);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        
        this.findViewById(Id.jumpContainer).setBackgroundColor(
                AppSettings.getInstance().getBackgroundColor());
        ((TextView) this.findViewById(Id.jumpLabel)).setTextColor(
                AppSettings.getInstance().getHeaderColor());
        ((EditText) this.findViewById(Id.pageInput)).setTextColor(
                AppSettings.getInstance().getHeaderColor());
        
        this.pageInput = (EditText) this.findViewById(Id.pageInput);
        InputMethodManager inputMgr =
            (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard right away; the dismiss listener below hides it again.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.setOnDismissListener(new JumpDialogDismissListener(this));
        
        this.findViewById(Id.jumpConfirm).setOnClickListener(this);
    }
    
    /**
     * 设置当前页数和最大页数
     */
    public final void setPageInfo(int currentPage, int maxPage) {
        // Both values default to 0, so before this call every number is rejected as out of range.
        this.maxPage = maxPage;
        this.currentPage = currentPage;
        ((TextView) this.findViewById(
                Id.pageInfo)).setText(String.format("%d / %d", currentPage, maxPage));
    }
    
    public final void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            try {
                // Non-numeric or empty input makes parseInt throw; the exception is caught and the
                // dialog simply closes.
                int destPage = Integer.parseInt(pageInput.getText().toString());
                // Example with page 3 of 10: 0, 11 and 3 are rejected with a toast and the dialog
                // stays open, while 7 is passed on.
                if (destPage <= 0 || destPage > maxPage || destPage == currentPage) {
                    Toast.makeText(this.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9875\u7801",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onPageSelected(destPage);
            } catch (Exception e) {
                
            }
        }
        // Reached after a valid jump, after a parse failure, or when no listener is set.
        this.dismiss();
    }
}
