/*
 * Wraps an interstitial ad implementation, loaded by class name in init, behind one shared
 * instance. Showing is gated on the no-ad expiry stored in shared preferences. countAndShow keeps
 * a persisted call counter: it picks a threshold from whether the user is marked as having rated
 * the app, shows the ad once the counter reaches it, then restarts the count. Until init has
 * loaded a service, loadAd, refreshAd, showAd and the listener calls do nothing.
 */
package com.lordavia.soundmeter.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.common.ad.InterstitialAdProvider;
import com.lordavia.common.ad.LogUtil;
import com.lordavia.soundmeter.application.DataApplication;
import com.lordavia.soundmeter.config.Constants;

import java.lang.reflect.Constructor;

public class InterstitialAdManager implements InterstitialAdProvider {

	private static InterstitialAdManager instance=null;
	/**
	 * 决定插页广告是否被显示，同时也是用来计数的
	 */
	public static int adInterval = 5;
	private InterstitialAdProvider adService;
	private Context context;
	private int counter = -1;
	private boolean loaded;
	private SharedPreferences prefs;

	private InterstitialAdManager() {
		// Reads the static context that DataApplication sets in onCreate. If getInstance runs
		// before that, the context is null and this line throws.
		prefs = DataApplication.getContext().getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
	}


	public void init(Context context, String admobId) {
		try {
			this.context = context;
			Class<?> interstitialServiceClass = Class.forName("com.lordavia.ad.service.InterstitialAdServiceImpl");
			Constructor<?> constructor = interstitialServiceClass.getDeclaredConstructor(Context.class, String.class);
			constructor.setAccessible(true);
			adService = (InterstitialAdProvider) constructor.newInstance(context, admobId);
		} catch (Exception e) {
			LogUtil.error("AppInterstitialAd", "load InterstitialAdServiceImpl failed!", e);
		}
	}


	public static final synchronized InterstitialAdManager getInstance() {
		if (null == instance) {
			instance = new InterstitialAdManager();
		}
		return instance;
	}

	@Override
	public void loadAd() {
		if(adService!=null){
			adService.loadAd();
		}
	}

	@Override
	public void refreshAd() {
		if (adService != null) {
			adService.refreshAd();
		}
	}

	@Override
	public void showAd() {
		// A missing key reads as -1, meaning no ad-free period is active.
		long expireTime = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
		if(-1 == expireTime || System.currentTimeMillis() >=expireTime) {
			if (adService != null) {
				adService.showAd();
			}
		}
	}

	@Override
	public void addAdListener(final InterstitialAdProvider.AdListener adListener) {
		if (adService != null) {
			adService.addAdListener(adListener);
		}
	}


	@Override
	public void removeAdListener(InterstitialAdProvider.AdListener adListener) {
		if(adService!=null){
			adService.removeAdListener(adListener);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	public void countAndShow(){
		//无好评的阈值设多点
		if(!prefs.getBoolean("KEY_IS_COMMENTED",false)){
			adInterval=10;
		}else{
			adInterval=6;
		}
		// With no stored count the default is threshold minus one, e.g. 9 when not rated. The
		// first call stores 10, the second shows the ad and stores 1, and later shows come every
		// tenth call.
		int count=prefs.getInt(Constants.KEY_COUNTER, adInterval-1);
		SharedPreferences.Editor editor = prefs.edit();
		if (count >= adInterval) {
			// The counter resets to 1 even when showAd suppresses the ad during an ad-free period.
			showAd();
			count = 1;
			editor.putInt(Constants.KEY_COUNTER, count);
		}else{
			count++;
			editor.putInt(Constants.KEY_COUNTER, count);
		}
		editor.apply();
	}
	
}
