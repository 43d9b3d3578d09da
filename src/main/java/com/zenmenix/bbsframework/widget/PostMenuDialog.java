/*
 * Shows a post's popup menu at the bottom of a dimmed screen, with colours, icons and labels that
 * follow AppSettings' night mode, header colour and font size. Ten views report clicks to this
 * dialog, which turns each view's tag into an int and passes it to a PostMenuListener; the
 * listener's answer decides whether the menu closes. The favorite and reply-filter states are kept
 * in fields so applyTheme can redraw their icons. onStop clears the listener and the handlers that
 * onStart restores.
 */
package com.zenmenix.bbsframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.util2.DisplayUtil;

public final class PostMenuDialog extends Dialog implements View.OnClickListener {
  /**
   * The transparent window background leaves only the layout's own panels visible. Gravity pins
   * the menu to the bottom, and FLAG_DIM_BEHIND with dimAmount 0.5 shades the screen behind it at
   * half strength.
   */
  public PostMenuDialog(final Context context, final int theme) {
    super(context, theme);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    final WindowManager.LayoutParams wl = getWindow().getAttributes();
    wl.gravity = Gravity.BOTTOM;
    wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    wl.dimAmount = 0.5f;
    getWindow().setAttributes(wl);
    setContentView(Layout.postMenuDialog);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Each of these ten views must carry a tag whose text is a decimal integer, since onClick
    // parses it. The same ten are unhooked in onStop and hooked again in onStart.
    findViewById(Id.postMenuItem1).setOnClickListener(this);
    findViewById(Id.postMenuItem2).setOnClickListener(this);
    findViewById(Id.postMenuItem3).setOnClickListener(this);
    findViewById(Id.postMenuItem4).setOnClickListener(this);
    findViewById(Id.postMenuItem5).setOnClickListener(this);
    findViewById(Id.postMenuItem6).setOnClickListener(this);
    findViewById(Id.postMenuIcon4).setOnClickListener(this);
    findViewById(Id.postMenuIcon5).setOnClickListener(this);
    findViewById(Id.postMenuIcon6).setOnClickListener(this);
    findViewById(Id.postMenuItem7).setOnClickListener(this);
    // Runs while favorited and showAllReplies are still false, so the icons start as the
    // authorFilterOp and favorite-off forms until the setters are called.
    applyTheme();
  }

  /**
   * Rereads AppSettings on each call and repaints the panels, texts and icons, ending with the
   * font-size indicator. The night-mode label names the mode a tap would switch to, so night mode
   * shows the day-mode text. Here only the icons follow the two stored flags; their labels are set
   * by setShowAllReplies and setFavorited.
   */
  public final void applyTheme() {
    final AppSettings appSettings = AppSettings.getInstance();
    boolean nightMode = appSettings.isNightMode();
    int bgColor = appSettings.getBackgroundColor();
    findViewById(Id.postMenuPanel1).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel2).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel3).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel4).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel5).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel6).setBackgroundColor(bgColor);
    findViewById(Id.postMenuPanel7).setBackgroundColor(bgColor);
    findViewById(Id.postMenuBackground).setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
    int textColor = appSettings.getHeaderColor();
    ((TextView) findViewById(Id.favoriteText)).setTextColor(textColor);
    ((TextView) findViewById(Id.postMenuText1)).setTextColor(textColor);
    ((TextView) findViewById(Id.authorFilterText)).setTextColor(textColor);
    ((TextView) findViewById(Id.postMenuText2)).setTextColor(textColor);
    ((TextView) findViewById(Id.postMenuText3)).setTextColor(textColor);
    ((TextView) findViewById(Id.postMenuText4)).setTextColor(textColor);
    ((TextView) findViewById(Id.nightModeText)).setTextColor(textColor);
    ((ImageView) findViewById(Id.postMenuIcon1)).setImageResource(nightMode ? DrawableRes.postMenuIcon1Night : DrawableRes.postMenuIcon1Day);
    ((ImageView) findViewById(Id.postMenuIcon2)).setImageResource(nightMode ? DrawableRes.postMenuIcon2Night : DrawableRes.postMenuIcon2Day);
    ((ImageView) findViewById(Id.postMenuIcon3)).setImageResource(nightMode ? DrawableRes.postMenuIcon3Night : DrawableRes.postMenuIcon3Day);
    ((ImageView) findViewById(Id.postMenuIcon4)).setImageResource(nightMode ? DrawableRes.postMenuIcon4Night : DrawableRes.postMenuIcon4Day);
    ((ImageView) findViewById(Id.postMenuIcon5)).setImageResource(nightMode ? DrawableRes.postMenuIcon5Night : DrawableRes.postMenuIcon5Day);
    ((ImageView) findViewById(Id.postMenuIcon6)).setImageResource(nightMode ? DrawableRes.postMenuIcon6Night : DrawableRes.postMenuIcon6Day);
    ((ImageView) findViewById(Id.postMenuIcon7)).setImageResource(nightMode ? DrawableRes.postMenuIcon7Night : DrawableRes.postMenuIcon7Day);
    ((ImageView) findViewById(Id.postMenuIcon8)).setImageResource(nightMode ? DrawableRes.postMenuIcon8Night : DrawableRes.postMenuIcon8Day);
    ((TextView) findViewById(Id.nightModeText)).setText(nightMode ? "日间模式" : "夜间模式");
    if (showAllReplies) {
      ((ImageView) findViewById(Id.authorFilterIcon)).setImageResource(nightMode ? DrawableRes.authorFilterAllNight : DrawableRes.authorFilterAllDay);
    } else {
      ((ImageView) findViewById(Id.authorFilterIcon)).setImageResource(nightMode ? DrawableRes.authorFilterOpNight : DrawableRes.authorFilterOpDay);
    }
    if (favorited) {
      ((ImageView) findViewById(Id.favoriteIcon)).setImageResource(nightMode ? DrawableRes.favoriteOnNight : DrawableRes.favoriteOnDay);
    } else {
      ((ImageView) findViewById(Id.favoriteIcon)).setImageResource(nightMode ? DrawableRes.favoriteOffNight : DrawableRes.favoriteOffDay);
    }
    adjustLayoutMargin();
  }

  public final void setListener(final PostMenuListener listener) {
    this.listener = listener;
  }

  /**
   * True shows the "all replies" label and icon, and false shows the "thread starter only" label
   * with the authorFilterOp icon. The flag is stored so a later applyTheme keeps the matching
   * icon.
   */
  public final void setShowAllReplies(final boolean showAllReplies) {
    final TextView tv = (TextView) findViewById(Id.authorFilterText);
    final ImageView iv = (ImageView) findViewById(Id.authorFilterIcon);
    this.showAllReplies = showAllReplies;
    boolean nightMode = AppSettings.getInstance().isNightMode();
    if (showAllReplies) {
      tv.setText("所有回帖");
      iv.setImageResource(nightMode ? DrawableRes.authorFilterAllNight : DrawableRes.authorFilterAllDay);
    } else {
      tv.setText("只看楼主");
      iv.setImageResource(nightMode ? DrawableRes.authorFilterOpNight : DrawableRes.authorFilterOpDay);
    }
  }

  /**
   * Sizes 0, 1 and 2 give left margins of 20, 85 and 160 dp, converted by DisplayUtil.dpToPx, and
   * any other size keeps the current margin. The cast requires the indicator's parent to be a
   * RelativeLayout.
   */
  public final void adjustLayoutMargin() {
    LinearLayout ll = (LinearLayout) findViewById(Id.fontSizeIndicator);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
    switch (AppSettings.getInstance().getFontSize()) {
      case 0:
        lp.leftMargin = DisplayUtil.dpToPx(20.0F);
        break;
      case 1:
        lp.leftMargin = DisplayUtil.dpToPx(85.0F);
        break;
      case 2:
        lp.leftMargin = DisplayUtil.dpToPx(160.0F);
        break;
    }
    ll.setLayoutParams(lp);
  }

  /**
   * True shows the unfavorite label with the "on" icon, and false shows the "favorite this post"
   * label with the "off" icon. The flag is kept for applyTheme, and views not found are skipped.
   */
  public final void setFavorited(final boolean favorited) {
    final TextView tv = (TextView) findViewById(Id.favoriteText);
    final ImageView iv = (ImageView) findViewById(Id.favoriteIcon);
    this.favorited = favorited;
    final boolean nightMode = AppSettings.getInstance().isNightMode();
    if (favorited) {
      if (tv != null) tv.setText("取消收藏");
      if (iv != null) {
        iv.setImageResource(nightMode ? DrawableRes.favoriteOnNight : DrawableRes.favoriteOnDay);
      }
    } else {
      if (tv != null) tv.setText("收藏该贴");
      if (iv != null) {
        iv.setImageResource(nightMode ? DrawableRes.favoriteOffNight : DrawableRes.favoriteOffDay);
      }
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public final void onClick(final View v) {
    // The tag's text must parse as an int or parseInt throws NumberFormatException, and a view
    // with no tag throws on toString. With no listener, or when it returns false, the menu stays
    // open.
    final int tag = Integer.parseInt(v.getTag().toString());
    if (listener != null && listener.onMenuItemClick(this, tag)) {
      dismiss();
    }
  }

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final boolean onCreateOptionsMenu(final Menu menu) {
    super.onCreateOptionsMenu(menu);
    // When the options menu is requested the dialog closes instead, and returning false means no
    // options menu is shown.
    dismiss();
    return false;
  }

  /**
   * Every show sets the click handlers again, since stopping drops them.
   */
  @Override
  protected final void onStart() {
    super.onStart();
    // Same ten views as the constructor. A view left out here would stay unresponsive once the
    // dialog is shown a second time.
    findViewById(Id.postMenuItem1).setOnClickListener(this);
    findViewById(Id.postMenuItem2).setOnClickListener(this);
    findViewById(Id.postMenuItem3).setOnClickListener(this);
    findViewById(Id.postMenuItem4).setOnClickListener(this);
    findViewById(Id.postMenuItem5).setOnClickListener(this);
    findViewById(Id.postMenuItem6).setOnClickListener(this);
    findViewById(Id.postMenuIcon4).setOnClickListener(this);
    findViewById(Id.postMenuIcon5).setOnClickListener(this);
    findViewById(Id.postMenuIcon6).setOnClickListener(this);
    findViewById(Id.postMenuItem7).setOnClickListener(this);
  }

  /**
   * Stopping drops the listener and every click handler; onStart sets the handlers again, and a
   * reshown instance reports clicks once a listener is set.
   */
  @Override
  protected final void onStop() {
    super.onStop();
    listener = null;
    findViewById(Id.postMenuItem1).setOnClickListener(null);
    findViewById(Id.postMenuItem2).setOnClickListener(null);
    findViewById(Id.postMenuItem3).setOnClickListener(null);
    findViewById(Id.postMenuItem4).setOnClickListener(null);
    findViewById(Id.postMenuItem5).setOnClickListener(null);
    findViewById(Id.postMenuItem6).setOnClickListener(null);
    findViewById(Id.postMenuIcon4).setOnClickListener(null);
    findViewById(Id.postMenuIcon5).setOnClickListener(null);
    findViewById(Id.postMenuIcon6).setOnClickListener(null);
    findViewById(Id.postMenuItem7).setOnClickListener(null);
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {
    // Dialog.onTouchEvent sees only touches that no child view consumed. ACTION_UP above a 150 dp
    // band at the bottom of the decor view closes the menu. For example, with a 1000 px decor and
    // 150 dp at 300 px, the cut-off is 700, so y = 500 dismisses and y = 800 does not.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float moreThan = getWindow().getDecorView().getHeight() - DisplayUtil.dpToPx(150.0F);
      if (event.getY() < moreThan) {
        dismiss();
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Last value passed to setFavorited; applyTheme uses it to pick the favorite icon.
   */
  private boolean favorited;
  /**
   * Last value passed to setShowAllReplies; applyTheme uses it to pick the filter icon.
   */
  private boolean showAllReplies;
  private PostMenuListener listener;
}
