/*
 * Hosts the main tab screen. onCreate initializes settings, loads the main layout, keeps the
 * navigation bar in a static field, lets the subclass build tabs through initContent and addTab,
 * then starts an update check when getUpdateUrl is non-null. The activity is its own
 * UpdateListener, so onVersionChecked shows the update prompt and onDownloaded opens the
 * downloaded package. A back press saves the favorite and history stores before the exit dialog
 * appears. The ad wall is started, resumed and stopped with the lifecycle only when getPageTag
 * returns a non-null tag.
 */
package com.zenmenix.bbsframework.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenmenix.bbsframework.AdWallHelper;
import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorItemStore;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.util2.UpdateChecker;
import com.zenmenix.bbsframework.util2.UpdateListener;
import com.zenmenix.bbsframework.widget.BCNavigation;

import java.io.File;

/**
 * Tab host for the main screen. Subclasses supply the tabs in initContent and the update URL in
 * getUpdateUrl, and can turn on the ad wall through getPageTag.
 */
public abstract class BBSMainActivity extends TabActivity implements UpdateListener {
	/**
	 * Static, so any code can read it, not just this instance. It is set in onCreate and is null
	 * before that, which is why refreshNavigation and onResume check it first.
	 */
	public static BCNavigation navigation = null;

	/**
	 * Created only when getUpdateUrl returns non-null; otherwise it stays null.
	 */
	UpdateChecker updateChecker = null;

	private static void showExitDialog(final Context context)
	{
		final AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage("你确定要退出云帆论坛吗?");
		b.setTitle("云帆论坛");
		b.setPositiveButton("确认", new ExitDialogClickListener());
		b.setNegativeButton("取消", new DismissDialogClickListener());
		b.create().show();
	}

	/**
	 * Writes favorite topics, favorite items and history before the exit dialog opens, so the data
	 * is stored before the user can confirm.
	 */
	private static void flushCaches()
	{
		FavorTopicStore.getInstance().save();
		FavorItemStore.getInstance().save();
		HistoryStore.getInstance().save();
	}

	/**
	 * The default null keeps the ad wall off. A subclass that returns a tag makes onCreate,
	 * onResume and onDestroy start, resume and stop it.
	 */
	public String getPageTag() {
		return null;
	}

	protected abstract String getUpdateUrl();

	protected abstract void initContent();

	/**
	 * The tab view at index must contain Id.tabIcon. In night mode it gets nightIcon and the night
	 * background; for example, index 0 in day mode gets dayIcon and tabBackgroundDay.
	 */
	protected final void updateTabIcon(int index, int dayIcon, int nightIcon)
	{
		AppSettings settings = AppSettings.getInstance();
		boolean mode = settings.isNightMode();
		TabWidget w = getTabWidget();
		View v = w.getChildTabViewAt(index);
		ImageView icon = (ImageView) v.findViewById(Id.tabIcon);

		icon.setImageResource(mode ? nightIcon : dayIcon);
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			v.setBackgroundDrawable(getResources().getDrawable(mode ? DrawableRes.tabBackgroundNight : DrawableRes.tabBackgroundDay));
		} else {
			v.setBackground(getResources().getDrawable(mode ? DrawableRes.tabBackgroundNight : DrawableRes.tabBackgroundDay));
		}
	}

	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Only the down event is acted on, so one press opens one dialog rather than one for down
		// and one for up.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN)
		{
			flushCaches();
			showExitDialog(this);
			// Consumed here, so onKeyDown and the tab activities never see it.
			return true;
		}

		return super.dispatchKeyEvent(e);
	}

	@Override
	public final void onDownloaded(String fileName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// Expects the file under download/ in external storage with this name. The package-archive
		// MIME type routes it to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	protected final void addTab(String title, Class<?> clazz)
	{
		TabHost host = getTabHost();
		Intent intent = new Intent(this, clazz);
		// The tag is "tab" plus the title, so two tabs with the same title get the same tag.
		TabHost.TabSpec spec = host.newTabSpec("tab" + title);
		LayoutInflater inflater = LayoutInflater.from(this);
		TabWidget tabWidget = getTabWidget();
		// Inflated against the tab widget for layout parameters but not attached (false), so the
		// TabHost can attach it as the indicator.
		View v = inflater.inflate(Layout.tabIndicator, tabWidget, false);
		TextView label = (TextView) v.findViewById(Id.tabTitle);
		label.setText(title);
		spec.setIndicator(v);
		spec.setContent(intent);
		host.addTab(spec);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Settings are initialized before the layout and initContent, because tab setup such as
		// updateTabIcon reads AppSettings.getInstance().
		AppSettings.initialize(this);

		setContentView(Layout.activityMain);

		// Must run after setContentView, or findViewById finds nothing.
		navigation = (BCNavigation)this.findViewById(Id.navigationBar);
		initContent();	// initialize all content

		// Now check to see if the app needs to be updated
		if (getUpdateUrl() != null) {
			updateChecker = new UpdateChecker(this);
			updateChecker.setListener(this);
			updateChecker.checkForUpdate(getUpdateUrl());
		}

		
		//设置广告墙相关
        String adTag = getPageTag();
        
        boolean isAdWallOpen = true;
        
		if (isAdWallOpen && adTag != null)
			AdWallHelper.start(this, adTag);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		boolean isAdWallOpen = true;
        String adTag = getPageTag();
        
		if (isAdWallOpen && adTag != null)
			AdWallHelper.stop();
	}

	@Override
	public final void onVersionChecked(final String url, String msg)
	{
		// A null message from the checker falls back to a fixed default prompt.
		if (msg == null)
			msg = "亲，有新版云帆论坛可供下载了，是否现在下载最新版体验最新功能？";

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle("更新提示");
		b.setMessage(msg);
		b.setPositiveButton("现在下载", new UpdateDownloadClickListener(this, url));
		// With a null listener the negative button only closes the dialog.
		b.setNegativeButton("以后再说", null);
		b.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		{
			// A repeat count of 0 keeps a held key from opening a dialog on each repeat. Returning
			// false leaves the event to default handling.
			if (event.getRepeatCount() == 0)
			{
				flushCaches();
				showExitDialog(this);
			}
		}
		return false;
	}

	protected void refreshNavigation()
	{
		if (navigation != null)
			navigation.applyTheme();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (navigation != null)
			navigation.applyTheme();

		this.refreshNavigation();
		
		boolean isAdWallOpen = true;
        String adTag = getPageTag();
        
		if (isAdWallOpen && adTag != null)
			AdWallHelper.resume();
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.p.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.p.a((Context) this).a();
    }
}
