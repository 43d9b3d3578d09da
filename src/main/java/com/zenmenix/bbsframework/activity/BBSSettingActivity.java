/*
 * Settings form. onCreate builds an ordered list of rows (section header, user name, password,
 * section header, image download toggle, night-mode toggle, ad-removal link, then font size,
 * history limit and scroll side choices) and hands them to a FormAdapter that reports edits
 * through onItemChanged. onItemChanged picks the first rows by list position and the rest by each
 * view's code, writing straight into AppSettings. A change to user or password sets a flag that
 * onPause turns into one onSettingsChanged call. The class is also the MogoOffer list callback and
 * builds the offer chooser dialog.
 */
package com.zenmenix.bbsframework.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOfferChooserAdapter;
import com.adsmogo.offers.MogoOfferListCallback;
import com.zenmenix.bbsframework.ColorResources;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.adapter.FormAdapter;
import com.zenmenix.bbsframework.adapter.ValueChangeListener;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.widget2.ActionView;
import com.zenmenix.bbsframework.widget2.BaseView;
import com.zenmenix.bbsframework.widget2.ContainerView;
import com.zenmenix.bbsframework.widget2.ItemListView;
import com.zenmenix.bbsframework.widget2.LinkView;
import com.zenmenix.bbsframework.widget2.ToggleView;

import java.util.ArrayList;
import java.util.Arrays;

public class BBSSettingActivity extends BBSActivity implements MogoOfferListCallback,ValueChangeListener
{
	private ListView listView;
	private FormAdapter adapter;

	private ArrayList items;

	/**
	 * Set by user or password edits and cleared in onPause.
	 */
	private Boolean settingsChanged = false;

	@Override
	public final void refreshView()
	{
		super.refreshView();
	}

	@Override
	public final void onItemChanged(int position, BaseView view)
	{
		// Positions follow the order rows are added in onCreate: 1 is user name, 2 is password, 4
		// is image toggle and 5 is night mode. Adding a row before these shifts them.
		if (position == 1)
		{
			String current = AppSettings.getInstance().getUser();
			String user = ((ActionView)view).getLabel();
			// Together the three tests mean "differs, counting null". Stored null with typed "abc"
			// saves; "abc" with "abc" does not; null with null does not.
			Boolean change = current != null && user != null && !current.contentEquals(user);
			if ((change) || (current == null && user != null) || (current != null && user == null)){
				AppSettings.getInstance().setUser(user);
				// The flag is handled in onPause, so several edits in one visit lead to one
				// onSettingsChanged call.
				settingsChanged = true;
			}
				
		}
		else if (position == 2)
		{
			String pass = ((ActionView)view).getLabel();
			String currentPass = AppSettings.getInstance().getPassword();
			Boolean change = currentPass != null && pass != null && !currentPass.contentEquals(pass);
			if ((change) || (currentPass == null && pass != null) || (currentPass != null && pass == null)){
				AppSettings.getInstance().setPassword(pass);
				settingsChanged = true;
			}
		}
		else if (position == 4)
		{
			AppSettings.getInstance().setImageEnabled(((ToggleView)view).isChecked());
		}
		else if (position == 5)
		{
			AppSettings.getInstance().setNightMode(((ToggleView)view).isChecked());
			// Reapplied at once so the background switches while the screen is open.
			applyTheme();
		}
		else
		{
			AppSettings settings = null;
			// Codes 18, 19 and 20 are the ones given to the ItemListView constructors in onCreate.
			switch ((int)view.getCode())
			{
				case 16:
					//移除广告
					Intent intent = new Intent(this, BBSAdWallActivity.class);
					this.startActivity(intent);
					break;
				case 17: /* Big picture mode */
					settings = AppSettings.initialize(null);
					settings.setBooleanValue("bigpic", ((ToggleView)view).isChecked());
					applyTheme();
					break;
				case 18:
					settings = AppSettings.initialize(null);
					// Stores the selected index, not the label: 0, 1 or 2 for the three sizes.
					settings.setFontSize(((ItemListView)view).getSelectedIndex());
					break;
				case 19:
					settings = AppSettings.initialize(null);
					// Stores the index into the 50/100/500 list; for example, 1 means 100.
					settings.setRecord(((ItemListView)view).getSelectedIndex());
					break;
				
				case 20:
					settings = AppSettings.initialize(null);
					// Stores 0, 1 or 2 for left, system or right.
					settings.setScrollPosition(((ItemListView)view).getSelectedIndex());
					break;
				
			}
		}
		
	}

	@Override
	public final void releaseViews()
	{
		super.releaseViews();
		this.items = null;
		// Detaches the adapter from the list before clearing it. All three fields end up null.
		if (this.listView != null)
			this.listView.setAdapter(null);
		this.listView = null;
		if (this.adapter != null)
			this.adapter.clear();
		this.adapter = null;
	}

	/**
	 * Needs listView set, so it only works after onCreate and before releaseViews. invalidateViews
	 * redraws the rows so they take the new theme.
	 */
	protected void applyTheme()
	{
		boolean nightMode = AppSettings.getInstance().isNightMode();

		View back = findViewById(Id.settingBackground);
		back.setBackgroundColor(nightMode ? getResources().getColor(ColorResources.settingBackgroundNight) : getResources().getColor(ColorResources.settingBackgroundDay));

		listView.invalidateViews();
	}

	protected void onSettingsChanged()
	{
		/* overridden */
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layout.activitySetting);

		this.items = new ArrayList();
		ContainerView section = new ContainerView(this);
		this.items.add(section);

		ActionView userItem = new ActionView(this, "登录名称:", AppSettings.initialize(null).getUser(), "输入登陆名称");
		userItem.setInputType(InputType.TYPE_CLASS_TEXT);
		this.items.add(userItem);
		
		ActionView passwordItem = new ActionView(this, "登录密码:", AppSettings.initialize(null).getPassword(), "输入登陆密码");
		// The password variation masks the typed text.
		passwordItem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.items.add(passwordItem);
		
		section = new ContainerView(this);
		this.items.add(section);
		
		ToggleView toggle = new ToggleView(this, "自动下载图片", AppSettings.initialize(null).isImageEnabled());
		this.items.add(toggle);
		ToggleView nightModeToggle = new ToggleView(this, "使用夜间模式", AppSettings.initialize(null).isNightMode());
		this.items.add(nightModeToggle);
		
		if (Boolean.valueOf( true ))
		{
			LinkView linkView = new LinkView(this,"移除广告", ">");
			linkView.selected = true;
			this.items.add(linkView);
			// Registers this activity for MogoOffer list callbacks.
			MogoOffer.setMogoOfferListCallback(this);
		}
		
		// Big picture mode (disabled)
		if (Boolean.valueOf( false ))
		{
			toggle = new ToggleView(this, "大图模式", 
				AppSettings.initialize(null).getBooleanValue("bigpic", Boolean.valueOf(true)), (byte)0);
			this.items.add(toggle);
		}
		
		// Font size
		ItemListView fontSizeList = new ItemListView(this, 18L, "字体大小");
		fontSizeList.setItems(Arrays.asList(new String[] { "小号", "中号", "大号" }));
		// The stored index selects the row's current value, as with the two lists below.
		fontSizeList.setSelectedIndex(AppSettings.getInstance().getFontSize());
		this.items.add(fontSizeList);
		
		// History record limit
		ItemListView historyList = new ItemListView(this, 19L, "历史记录");
		historyList.setItems(Arrays.asList(new String[] { "50", "100", "500"}));
		historyList.setSelectedIndex(AppSettings.getInstance().getRecord());
		this.items.add(historyList);
		
		// Scroll position
		ItemListView scrollList = new ItemListView(this, 20L, "快速滚动");
		scrollList.setItems(Arrays.asList(new String[] { "左边", "系统", "右边" }));
		scrollList.setSelectedIndex(AppSettings.getInstance().getScrollPosition());
		this.items.add(scrollList);
		
		// Create the adapter
		this.listView = (ListView)findViewById(Id.settingList);
		this.adapter = new FormAdapter(this);
		this.adapter.setItems(this.items);
		this.adapter.setListener(this);
		this.listView.setAdapter(this.adapter);
	}

	protected void onPause()
	{
		super.onPause();
		if (this.settingsChanged)
		{
			// Cleared before the callback so it fires once per batch of changes.
			this.settingsChanged = false;
			this.onSettingsChanged();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		applyTheme();
	}

	public void showOfferListDialog(Context context, String title, String[] offersHeadings)
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		MogoOfferChooserAdapter adapter = new MogoOfferChooserAdapter(context, offersHeadings);

		alertDialog.setTitle(title);
		ListView list = new ListView(context);
		// White rows on a transparent dialog window. A transparent cache color hint keeps
		// scrolling from painting a solid color behind the rows.
		list.setBackgroundColor(Color.WHITE);
		list.setPadding(0, 0, 0, 0);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OfferItemClickListener(this, alertDialog, context));
		alertDialog.setView(list);

		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.show();
	}
}
