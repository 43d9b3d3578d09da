/*
 * Runs one splash ad through the SDK's displayer class c, with this adapter as its listener n.
 * handle() gets the activity and config center through weak references, starts the splash timer,
 * then creates the displayer and starts the request. The SDK callbacks and the timer's
 * requestTimeOut report to adsMogoCoreListener. The listener is set to null after a failure, a
 * dismissal or a timeout, so any later callback sends nothing. resultSent stops a second success
 * or failure report within one handle() cycle.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.L;
import com.adwo.adsdk.n;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Splash界面
 */
public class AdwoSplashAdapter extends AdsMogoAdapter implements n{
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdsMogoConfigCenter configCenter;
	private com.adwo.adsdk.c displayer;
	private Activity activity;
	
	public AdwoSplashAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}
	/**
	 * Set back to false at the start of each handle() and set to true after the first sendResult.
	 * A failure followed by a completion therefore produces only one report.
	 */
	boolean resultSent = false;

	@Override
	public Ration click()  {
		// Returns no follow-up ration for a click.
		return null;
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "adwoSplash finish");
		// Stops the displayer with c() and drops it. The listener is then cleared so that SDK
		// callbacks arriving after finish report nothing.
		if(displayer!=null){
			displayer.c();
			displayer = null;
		}
		if(adsMogoCoreListener!=null){
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adwo splash handle");
		try {
			resultSent = false;
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface != null) {
				WeakReference<Activity> activityWeakReference = adsMogoConfigInterface
						.getActivityReference();
				if(activityWeakReference!=null){
					activity = activityWeakReference.get();
					if (activity != null) {
						configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
						if(configCenter != null){
							// The timer starts before the displayer is built, so an SDK that never
							// calls back still ends in requestTimeOut.
							this.startSplashTimer();
							displayer = com.adwo.adsdk.c.a(activity);
							// Passes the ration's key and test flag, and registers this adapter as
							// the listener for the callbacks below.
							displayer.a(getRation().key, getRation().testmodel, this);
							com.adwo.adsdk.c.b((byte) 1);
							com.adwo.adsdk.c.a((byte) 2);
							displayer.a();
						}
					}
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo splash err" + e);
			// Any exception during setup stops the timer, reports failure once and clears the
			// listener.
			this.shoutdownTimer();
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}
	}
	/**
	 * Deletes recursively, depth first. Children go before their directory because File.delete
	 * fails on a non-empty directory. A missing path does nothing, and the results of delete are
	 * ignored.
	 */
	public void DeleteFile(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files = file.listFiles();
				if(files == null||files.length==0){
					file.delete();
				}else{
					for(File file1 : files) DeleteFile(file1);
					file.delete();
				}
			}
		}
	}

	@Override
	public void onAdDismiss() {
		L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
		if (adsMogoCoreListener != null) {
			// Sends playEnd once, then clears the listener so a repeated dismiss is ignored.
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}
	
	@Override
	public void onFailedToReceiveAd(com.adwo.adsdk.k errorCode) {
		L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: " + errorCode);
		// Reports failure only if no result has gone out in this cycle.
		if(resultSent == false){
			sendResult(false);
			resultSent = true;
		}
		// Only error code 35, and only while AdsMogoUtil.isAdwoSplashSD is true, starts a
		// RetryTask on a new thread.
		if(errorCode.a() == 35&&AdsMogoUtil.isAdwoSplashSD == true)
		{
			new Thread(new RetryTask(this)).start();
		}
	}

	@Override
	public void onLoadAdComplete() {
		L.d_developer("AdsMOGO SDK", "adwo splash onLoadAdComplete");
		shoutdownTimer();
		// Success is reported, and the ad attached, only when the config center supplies a view.
		// Without one, failure is sent, which also clears the listener.
		if(configCenter.getView()!=null){
			displayer.a(configCenter.getView());
			if(resultSent == false){
				sendResult(true);
				resultSent = true;
			}
		}else{
			if(resultSent == false){
				sendResult(false);
			}
		}
	}

	@Override
	public void onReceiveAd() {
		L.i("AdsMOGO SDK", "adwo splash onReceiveAd");
		displayer.b();
	}

	@Override
	public void requestTimeOut() {
		// Runs the base timeout handling first, then releases the displayer. ErrorPlayEnd is sent,
		// any exception it throws is logged, and the listener is cleared either way.
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdWo splash Time out");
		if(displayer!=null){
			displayer.c();
			displayer = null;
		}
		try {
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AdWo splash " + e.getMessage());
		}
		adsMogoCoreListener = null;
	}
	/**
	 * Always stops the timer first. Success reports with the value 33 and keeps the listener for
	 * the later playEnd. Failure clears the listener, so nothing further is reported.
	 */
	public void sendResult(boolean isSuccess){
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			if (isSuccess) {
				adsMogoCoreListener.requestAdSuccess(null,
						33);
			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
		}
	}
}
