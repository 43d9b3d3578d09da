/*
 * Reply editor screen. onCreate reads the topic item, draft content, post URL and preview flag
 * from the launching intent's extras, fills the title and user fields, forces the soft keyboard
 * open, and colors the views for day or night mode. Submitting goes through sendReply, which
 * either reports straight to onReplyResult when opened from a preview or calls postReply.
 * postReply, onReplyResult, login and submitReply are empty hooks for a subclass. releaseViews
 * drops the views and the current item, so none of them may be used after that.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmenix.bbsframework.ColorResources;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.widget.BCNavigation;

public class BBSReplyActivity extends BBSActivity
{
	private TextView titleView;
	private TextView userNameView;
	/**
	 * Package-visible so hideSoftInput can reach its window token. It is null after releaseViews.
	 */
	EditText contentEdit;

	public TopicItem currentItem;
	public String currentUrl;
	/**
	 * Boxed Boolean, set in onCreate from the "preVC" extra.
	 */
	public Boolean fromPreview = false;

	// Hides the soft keyboard attached to the content editor
	static void hideSoftInput(BBSReplyActivity activity)
	{
		// Must run before releaseViews, while contentEdit is still set.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
	}

	@Override
	public final void refreshView()
	{
		super.refreshView();
	}

	protected void onReplyResult(int result)
	{
		// overridden
	}

	protected void postReply(String subject, String verifyCode)
	{
		// overridden
	}

	@Override
	public final void releaseViews()
	{
		super.releaseViews();
		titleView = null;
		userNameView = null;
		contentEdit = null;
		currentItem = null;
	}

	public final void sendReply(String subject)
	{
		// From the preview nothing is posted here; the result goes to onReplyResult. Otherwise
		// postReply gets the subject and a null verify code.
		if (this.fromPreview) {
			this.onReplyResult(1);
		} else {
			this.postReply(subject, null);
		}
	}

	protected void login(String verifyCode)
	{
		// overridden
	}

	protected void submitReply(String subject)
	{
		// overridden
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(Layout.activityReply);

		titleView = (TextView)findViewById(Id.replyTitle);
		userNameView = (TextView)findViewById(Id.replyUserName);
		contentEdit = (EditText)findViewById(Id.replyContent);
		findViewById(Id.navBackButton).setOnClickListener(new ReplyCancelClickListener(this));
		findViewById(Id.navSubmitButton).setOnClickListener(new ReplySubmitClickListener(this));
		
		
		String user = AppSettings.initialize(null).getUser();
		userNameView.setText(user);
		
		// Content
		Intent intent = getIntent();
		// getExtras() must be non-null, so the activity has to be launched with an extras bundle.
		// The item's author, not its subject, goes into the title view.
		currentItem = (TopicItem)intent.getExtras().get("Item");
		if (currentItem != null)
			titleView.setText(currentItem.getAuthor());

		String content =(String)intent.getExtras().get("Content");
		if (content != null) {
			contentEdit.setText(content);
			// Puts the caret after the existing text so typing appends. For example, a
			// 12-character draft puts it at position 12.
			contentEdit.setSelection(content.length());
		}

		// url
		String postUrl = (String)intent.getExtras().get("currentUrl");
		// Keeps the previous currentUrl when the extra is missing.
		if (postUrl != null)
			currentUrl = postUrl;
		
		// getBoolean returns false when "preVC" is absent, so a normal launch takes the postReply
		// path in sendReply.
		fromPreview = intent.getExtras().getBoolean("preVC");

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard at once and keeps it open until it is hidden explicitly,
		// as hideSoftInput does.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED ,0);
		
		//主题
		boolean nightMode = AppSettings.getInstance().isNightMode();
		
		BCNavigation nav = (BCNavigation)findViewById(Id.navigationBar);
		nav.applyTheme();
		
		View divider = findViewById(Id.replyDivider);
		// The divider uses the text color so it follows the theme.
		divider.setBackgroundColor(AppSettings.getInstance().getTextColor());
		
		
		View back = findViewById(Id.replyBackground);
		// The background and container share one color resource chosen by night mode, so both
		// switch together.
		back.setBackgroundColor(this.getResources().getColor(nightMode ? ColorResources.replyBackgroundNight : ColorResources.replyBackgroundDay));
		
		View container = findViewById(Id.replyContainer);
		container.setBackgroundColor(this.getResources().getColor(nightMode ? ColorResources.replyBackgroundNight : ColorResources.replyBackgroundDay));
		
		TextView navTitle = (TextView)findViewById(Id.navTitle);
		// Every label, and the editor below, take the header color from settings.
		navTitle.setTextColor(AppSettings.getInstance().getHeaderColor());
		
		TextView topicLabel = (TextView)findViewById(Id.replyTopicLabel);
		topicLabel.setTextColor(AppSettings.getInstance().getHeaderColor());
		
		TextView label = (TextView)findViewById(Id.replyUserLabel);
		label.setTextColor(AppSettings.getInstance().getHeaderColor());
		
		TextView nameLbl = (TextView)findViewById(Id.replyUserName);
		nameLbl.setTextColor(AppSettings.getInstance().getHeaderColor());
		
		TextView replyTitle = (TextView)findViewById(Id.replyTitle);
		replyTitle.setTextColor(AppSettings.getInstance().getHeaderColor());

		EditText contentText = (EditText)findViewById(Id.replyContent);
		contentText.setTextColor(AppSettings.getInstance().getHeaderColor());
	}
}
