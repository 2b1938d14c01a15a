/*
 * Provides native ad views through one shared instance that wraps an implementation loaded by
 * class name. At init it builds three shared ad sizes from the screen width and preloads each.
 * getAdView applies the same no-ad expiry check from shared preferences as the other managers,
 * except for the small banner size, which always passes. init must run before getAdView, because
 * it stores the context that getAdView reads preferences through.
 */
package com.lordavia.soundmeter.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;

import com.lordavia.common.ad.LogUtil;
import com.lordavia.common.ad.NativeAdProvider;
import com.lordavia.common.ad.model.NativeAdSize;
import com.lordavia.soundmeter.config.Constants;

import java.lang.reflect.Constructor;

public class NativeAdManager implements NativeAdProvider {
	private static NativeAdManager instance = null;
	public static NativeAdSize largeBannerSize;
	public static NativeAdSize bannerSize;

	public static NativeAdSize smallBannerSize;
	private NativeAdProvider adService;
	private Context context;

	private NativeAdManager() {

	}

	/**
	 * 通过反射加载原生广告服务的实现，并创建广告尺寸
	 */
	public void init(boolean isDebug, Context context) {
		this.context = context;
		try {
			Class<?> nativeServiceClass = Class.forName("com.lordavia.ad.service.AdmobNativeAdService");
			Constructor<?> constructor = nativeServiceClass.getDeclaredConstructor(Boolean.class, Context.class);
			constructor.setAccessible(true);
			adService = (NativeAdProvider) constructor.newInstance(isDebug, context);
		} catch (Exception e) {
			LogUtil.error("AppNativeAd", "load FacebookNativeAdService failed!", e);
		}
		// Runs even when loading the service fails, so the static sizes are set after every init;
		// their preloads then do nothing.
		createAdSizes(context);
	}

	public static final synchronized NativeAdManager getInstance() {
		if (instance == null) {
			instance = new NativeAdManager();
		}
		return instance;
	}


	@Override
	public void preload(NativeAdSize adSize) {
		if (adService != null) {
			adService.preload(adSize);
		}
	}

	@Override
	public View getAdView(NativeAdSize adSize, NativeAdProvider.AdListener adListener) {
		SharedPreferences prefs = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		long expireTime = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
		// The comparison is by identity, so only the exact smallBannerSize object bypasses the
		// expiry check.
		return (smallBannerSize == adSize || -1 == expireTime || System.currentTimeMillis() >= expireTime )?
				(adService != null ? adService.getAdView(adSize, adListener) : null):null;
	}


	/**
	 * 初始化广告的尺寸
	 *
	 * @param context
	 */
	private void createAdSizes(Context context) {
		//获取屏幕宽度
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Converts pixels to dp with rounding: 1080 px at density 2.625 gives 411.43 + 0.5,
		// truncated to 411.
		int screenWidth = (int) (displayMetrics.widthPixels / displayMetrics.density + 0.5);
		if (screenWidth < 280) {
			screenWidth = 280;
		}
		//宽度上限为1200dp
		if (screenWidth > 1200) {
			screenWidth = 1200;
		}
		// Takes 16 dp off the width, so the final width lies between 264 and 1184 dp; 411 becomes
		// 395.
		screenWidth -= 16;
		int adHeight = 132;
		largeBannerSize = new NativeAdSize("YOUR_LARGE_NATIVE_AD_UNIT_ID", screenWidth, adHeight);
		preload(largeBannerSize);
		adHeight = 80;
		bannerSize = new NativeAdSize("YOUR_BANNER_NATIVE_AD_UNIT_ID", screenWidth, adHeight);
		preload(bannerSize);
		// Uses a fixed 280 dp width, the clamp's lower bound, with the banner's 80 dp height.
		smallBannerSize = new NativeAdSize("YOUR_BANNER_NATIVE_AD_UNIT_ID", 280, adHeight);
		preload(smallBannerSize);
	}


}
