package com.zenmenix.bbsframework.widget;

/**
 * The tag comes from the clicked view's tag text.
 */
public interface PostMenuListener {
  /**
   * 当菜单项被单击时调用。
   *
   * @param dialog  对话框
   * @param itemTag 菜单项的 tag 值
   * @return 是否关闭对话框
   */
  boolean onMenuItemClick(PostMenuDialog dialog, int itemTag);
}
