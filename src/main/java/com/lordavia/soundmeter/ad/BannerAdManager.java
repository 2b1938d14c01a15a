/*
 * Supplies banner ads through one shared instance that wraps an implementation class loaded by
 * name in init. getBannerAd reads a no-ad expiry time in milliseconds from the app's shared
 * preferences. It returns null while that time lies ahead and otherwise forwards to the loaded
 * service. init must run first, since until then the service field is null and every request
 * returns null.
 */
package com.lordavia.soundmeter.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.common.ad.BannerAd;
import com.lordavia.common.ad.BannerAdProvider;
import com.lordavia.common.ad.LogUtil;
import com.lordavia.soundmeter.config.Constants;

import java.lang.reflect.Constructor;

public class BannerAdManager implements BannerAdProvider {
	private static BannerAdManager instance = null;
	private BannerAdProvider adService;

	private BannerAdManager(){

	}

	/**
	 * 通过反射加载横幅广告服务的实现
	 */
	public void init(boolean isDebug, Context context) {
		try {
			Class<?> bannerServiceClass = Class.forName("com.lordavia.ad.service.BannerAdService");
			Constructor<?> constructor = bannerServiceClass.getDeclaredConstructor(Boolean.class, Context.class);
			constructor.setAccessible(true);
			// If lookup or construction throws, the error is only logged and adService stays null.
			adService = (BannerAdProvider) constructor.newInstance(isDebug, context);
		} catch (Exception e) {
			LogUtil.error("FaceBookNativeAd", "load FacebookNativeAdService failed!", e);
		}
	}

	public static final synchronized BannerAdManager getInstance() {
		if (instance == null) {
			instance = new BannerAdManager();
		}
		return instance;
	}
	

	@Override
	public BannerAd getBannerAd(Context context, int index, String admobId) {
		SharedPreferences prefs = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		long expireTime = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
		// A missing key reads as -1 and counts as expired. For example, an expiry 1000 ms after
		// now yields null until the clock passes it.
		return -1 == expireTime || System.currentTimeMillis() >= expireTime ?
				(adService != null ? adService.getBannerAd(context, index, admobId) : null) : null;
	}

}
