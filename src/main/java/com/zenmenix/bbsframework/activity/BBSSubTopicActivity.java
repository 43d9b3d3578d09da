/*
 * Screen for one subtopic, with a favorite toggle in the navigation bar. The topic reference comes
 * from the "BBSTopic" extra and is read before super.onCreate, so it is already set when the
 * parent's setup runs and getCurrentTopic can fall back to it. On back, the favorites store is
 * saved and the topic is returned as the result with RESULT_OK.
 */
package com.zenmenix.bbsframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.widget.BCNavigation;

public class BBSSubTopicActivity extends BBSTopicActivity implements OnClickListener
{
	private TopicRef topic;

	private ImageButton favoriteButton;
	private TextView titleView;

	final void returnTopicResult()
	{
		// Saves favorites first so the caller sees the stored state, then sets the result. The
		// activity is finished by super.onBackPressed, not here.
		FavorTopicStore.getInstance().save();

		Intent data = new Intent();

		data.putExtra("BBSTopic", topic);
		this.setResult(Activity.RESULT_OK, data);
	}

	@Override
	public final void refreshView()
	{
		super.refreshView();
	}

	@Override
	public final void releaseViews()
	{
		super.releaseViews();

		this.titleView = null;
		this.favoriteButton = null;
		this.topic = null;
	}

	@Override
	protected final TopicRef getCurrentTopic()
	{
		TopicRef t = super.getCurrentTopic();

		// Falls back to the extra only when the parent has no topic.
		if (t == null)
			t = this.topic;

		return t;
	}

	@Override
	final int getLayoutId()
	{
		return Layout.activitySubTopic;
	}

	public void onBackPressed()
	{
		this.returnTopicResult();
		super.onBackPressed();
	}

	public void onClick(View button)
	{

		// The icon is set from the state before the toggle. If the topic is not yet a favorite, it
		// shows favoriteOn and is added; if it already is, it shows favoriteOff and is removed.
		// Nothing is saved here; returnTopicResult saves.
		boolean favorite = FavorTopicStore.getInstance().contains(topic);
		this.favoriteButton.setImageResource(!favorite ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
		if (!favorite) {
			FavorTopicStore.getInstance().add(topic);
		} else {
			FavorTopicStore.getInstance().remove(topic);
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		this.topic = (TopicRef)this.getIntent().getExtras().get("BBSTopic");
		super.onCreate(savedInstanceState);

		boolean favorite = FavorTopicStore.getInstance().contains(topic);
		titleView = (TextView)findViewById(Id.navTitle);
		favoriteButton = (ImageButton)findViewById(Id.navActionButton);
		
		favoriteButton.setImageResource(favorite ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
		favoriteButton.setOnClickListener(this);
		titleView.setText(topic.getTopicId());
		
		findViewById(Id.navBackButton).setOnClickListener(new SubTopicFinishClickListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// This screen's navigation bar has its own id, subTopicNavigationBar, and is re-themed on
		// every resume.
		BCNavigation nav = (BCNavigation)findViewById(Id.subTopicNavigationBar);
		nav.applyTheme();
		
		TextView navTitle = (TextView)findViewById(Id.navTitle);
		navTitle.setTextColor(AppSettings.getInstance().getHeaderColor());
	}
}
