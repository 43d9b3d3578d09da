/*
 * Holds the static state and entry points of the offer wall. init builds the MogoOffersManager,
 * queues LoadOffersTask on a one-thread scheduler and opens the "platform_tmp_score" preferences.
 * Point add, spend and refresh calls delegate to the manager or the adapters, then post follow-up
 * tasks to a shared handler. Adapters feed each wall's balance into pointChange, which credits
 * increases to PointManager. init must run before pointChange, because share and edit are null
 * until then.
 */
package com.adsmogo.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.adsmogo.offers.adapters.MogoOfferAdapter;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.cavas.show.b.d;
import net.cavas.show.cd;

/**
 * 积分墙公用类
 *
 */
public class MogoOffer {
	
	/**
	 * 积分墙对象
	 */
	public static MogoOffersManager mogoOffersManager;
	
	/**
	 * 国家代码
	 */
	public static String countryCode;
	
	/**
	 * new Handler() binds to the looper of the thread that first loads this class, and every task
	 * here is posted to that thread.
	 */
	private static final Handler handler = new Handler();
	
	public static boolean isRefreshing = false;
	/**
	 * 定时器
	 */
	public final static ScheduledExecutorService scheduler =
		     Executors.newScheduledThreadPool(1);
	/**
	 * 存放积分墙接口
	 */
	public static HashMap adapterMap = new HashMap();
	/**
	 * 打开的积分墙接口的长度
	 */
	static int iteratorSize = 0;
	/**
	 * 积分墙接口的角标
	 */
	static int iteratorIndex = 0;
	/**
	 * 第一次打开，各个积分墙积分初始化，分别保存积分
	 */
	static SharedPreferences share = null;
	/**
	 * Shared by every pointChange call. Changes are saved with commit.
	 */
	static SharedPreferences.Editor edit = null;
	/**
	 * 积分墙是否刚被打开，防止操作过快
	 */
	public static boolean offerShowed = false;
	
	/**
	 * 初始化积分墙
	 * 
	 * @param context
	 */
	public static void init(Context context,String appId) {
		mogoOffersManager = new MogoOffersManager(context,appId);
		
		// A delay of 0 starts the offer load at once on the scheduler's single thread while init
		// continues.
		scheduler.schedule(new LoadOffersTask(context , appId), 0, TimeUnit.SECONDS);
		
		share = context.getSharedPreferences("platform_tmp_score", 0);
		edit = share.edit();
	}
	
	/**
	 * 刷新已打开的各个积分墙的积分
	 * 
	 * @param context
	 */
	public static void RefreshPoints(Context context) {
		updatePoints(context);
		d.c("refresh", "/refresh");
		SharedPreferences sharedPreferences = context.getSharedPreferences("opened_offer", 0);
		sharedPreferences.edit();
		String offers = sharedPreferences.getString("offers", "");
		d.c("offers", "/" + offers + "/" + MogoOffersManager.offersList.size());
		// Counts the pipe-separated entries, where "[|]" matches a literal pipe. For "a|b" the
		// count is 2, and an empty string still gives 1, because split returns one empty element.
		iteratorSize = offers.split("[|]").length;
		d.c("size", "." + iteratorSize);
		try {
			// Posts one RefreshOfferTask per loaded offer to the handler. An Error thrown while
			// iterating is swallowed.
			for (int i = 0; i < MogoOffersManager.offersList.size(); i++) {
				Offer offer = (Offer) MogoOffersManager.offersList.get(i);
				handler.post(new RefreshOfferTask(context, offer));
			}
		} catch (Error e) {
		}
	}
	
	/**
	 * 添加积分
	 * 
	 * @param context
	 * @param addPoints 积分数
	 */
	public static void addPoints(Context context, int addPoints) {
		// Before init the manager is null. The call only logs: addPoints does nothing, spendPoints
		// returns false and getPoints returns 0.
		if (null != mogoOffersManager) {
			mogoOffersManager.addPoints(addPoints);
			updatePoints(context);
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
		}
	}
	
	/**
	 * 扣除积分
	 * 
	 * @param context
	 * @param consumePoints 积分数
	 */
	public static boolean spendPoints(Context context, int consumePoints) {
		if (null != mogoOffersManager) {
			boolean isSuccessful =  mogoOffersManager.spendPoints(consumePoints);
			// The points update is posted whether or not the spend succeeded.
			updatePoints(context);
			return isSuccessful;
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
			return false;
		}
	}
	/**
	 * 获取积分
	 * 
	 * @return 积分余额
	 */
	public static int getPoints(Context context) {
		if (null != mogoOffersManager) {
			return mogoOffersManager.getPoints();
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
			return 0;
		}
	}
	/**
	 * 更新积分，回调，刷新获取积分接口
	 * */
	private static void updatePoints(Context context) {
		// Reads the PointManager score now and hands that snapshot to the task posted on the
		// handler.
		final long oriPoints = new PointManager(context).getScore();
		d.e("oriPoint","/"+oriPoints);
		handler.post(new UpdatePointsTask(oriPoints));
	}
	
	public static void setMogoOfferListCallback(MogoOfferListCallback mogoOfferListCallback) {
		MogoOffersManager.setMogoOfferListCallback(mogoOfferListCallback);
	}
	
	public static void setOfferEntranceMsg(String msg) {
		MogoOffersManager.setOfferEntranceMsg(msg);
	}
	
	public static void setOfferListTitle(String msg) {
		MogoOffersManager.setOfferListTitle(msg);
	}
	
	static MogoOfferPointCallBack pointCallBack;
	
	public static void addPointCallBack(MogoOfferPointCallBack callBack){
		pointCallBack = callBack;
	}
	
	
	/**
	 * 积分墙积分变化时调用，保存各积分墙的积分数据
	 * 
	 * @param context
	 * @param adapterObj
	 * @param type
	 * @param newPoint
	 */
	public static synchronized void pointChange(Context context , MogoOfferAdapter adapterObj, int type, int newPoint){
		
		d.b("type/point", "/"+type+"/"+newPoint);
		// The key String.valueOf(type) holds the last balance seen for that wall, where -1 means
		// none is stored. The "Init" + type flag marks whether the wall has been seen before. The
		// method is synchronized because the read, compare and write on share are not atomic.
		int oriPoint = share.getInt(String.valueOf(type), -1);
		d.b("type/oripoint", "/"+oriPoint);
		boolean flag = share.getBoolean("Init" + type, false);
		
		// On the first report for a wall, its balance is only recorded as the baseline and nothing
		// is credited.
		if(!flag){
			if(oriPoint == -1){
				edit.putInt(String.valueOf(type), newPoint);
			}
			edit.putBoolean("Init" + type, true);
			edit.commit();
		}else{
			if(oriPoint == -1){
				edit.putInt(String.valueOf(type), newPoint);
				edit.commit();
			}else{
				if(oriPoint == newPoint)
					return ;
				// Only increases are credited. For example, with 50 stored and 80 reported, 30 is
				// added to PointManager and 80 is stored. A later report of 60 credits nothing and
				// leaves 80 stored, so a report of 90 after that credits 10.
				int add = newPoint - oriPoint;
				if(add != 0){
					PointManager pointManager = new PointManager(context);
					if(add > 0){
						d.b("add", "add/"+add);
						pointManager.plusScore(Math.abs(add));
						edit.putInt(String.valueOf(type), newPoint);
						edit.commit();
					}else{
						d.b("minus", "minus/"+add);
					}
				}
				// Posted whenever the balance differs from the stored value, including decreases.
				handler.post(new PointsChangeTask(context));
				
			}
		}
	}
	
	/**
	 * 显示积分墙
	 */
	public static void showOffer(Context mContext) {
		// While offerShowed is set, calls return at once. Setting it also posts ShowOfferTask 500
		// ms later.
		if(offerShowed){
			System.out.println("please don't operate too fast");
			return;
		}else{
			offerShowed = true;
			handler.postDelayed(new ShowOfferTask(), 500);
		}
		
		if (null != mogoOffersManager) {
			// Loads the cached offers first when the list is null or empty, then shows the wall.
			if((null == MogoOffersManager.offersList) || 
					(MogoOffersManager.offersList.size() <= 0)){
				mogoOffersManager.loadCache(true);
			}
			mogoOffersManager.showOffers();
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "显示积分墙失败");
		}
	}
	
	public static void showSingleOffer(Context mContext,int type) {
		MogoOffersManager.showSingleOffer(mContext, type);
	}
	
	/**
	 * Resets the manager's static state, the offer list, countryCode, URL_INDEX and
	 * offertempConfig. Any exception is swallowed.
	 */
	public static void clear(Context context){
		Log.v(MogoOffersUtil.ADSMOGO, "clear data");
		try{
			MogoOffersManager.clear(context);
			if(MogoOffersManager.offersList != null){
				MogoOffersManager.offersList.clear();
				MogoOffersManager.offersList = null;
			}
			countryCode = "";
			MogoOffersManager.URL_INDEX = 0;
			MogoOffersManager.offertempConfig.clear();
		}catch(Exception e){
		}
	}
	public static void setMogoOfferScoreVisible(boolean visible){
		cd.a(visible);
	}
}
