/*
 * Sets up process-wide state at app start: static references to the application and its context, a
 * handler, the three ad managers, and a reward list passed to the coupon manager. The static
 * getters return null until onCreate runs. The adEnabled flag lives only in memory and starts true
 * on every launch.
 */
package com.lordavia.soundmeter.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lordavia.common.ad.coupon.CouponManager;
import com.lordavia.common.ad.model.AppGroupItem;
import com.lordavia.common.ad.model.AppItem;
import com.lordavia.common.ad.model.FreeCouponItem;
import com.lordavia.common.ad.model.NoAdItem;
import com.lordavia.common.ad.model.RewardItem;
import com.lordavia.common.ad.model.ThanksItem;
import com.lordavia.soundmeter.ad.BannerAdManager;
import com.lordavia.soundmeter.ad.InterstitialAdManager;
import com.lordavia.soundmeter.ad.NativeAdManager;
import com.lordavia.soundmeter.config.Constants;
import com.lordavia.soundmeter.pro.R;

import java.util.ArrayList;
import java.util.List;

public class DataApplication extends Application {

	private static Context appContext;
	private  static Handler handler;
	private static DataApplication application;
	private boolean adEnabled = true;
	@Override
	public void onCreate() {
		super.onCreate();

		handler = new Handler();
		// Must precede the InterstitialAdManager.getInstance call below, because its constructor
		// reads this context.
		appContext = this;
		application = this;

		InterstitialAdManager.getInstance().init(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
		// loadAd is a no-op if init could not load the service.
		InterstitialAdManager.getInstance().loadAd();

		//初始化各种广告服务
		NativeAdManager.getInstance().init(false,this);
		BannerAdManager.getInstance().init(false,this);

		initPromotions();
	}

	private void initPromotions() {
		List<RewardItem> promotions = new ArrayList<RewardItem>();
		// Acts as a group: each AppItem below is built, filled in and attached to it, with one
		// variable reused for all five.
		AppGroupItem thankYou=new AppGroupItem(0,R.string.label_thank_you_in,0);
		promotions.add(thankYou);
		AppItem pro = new AppItem(R.drawable.ic_action_achievement, R.string.app_name_free_music,0);
		pro.setName(R.string.app_name_free_music);
		pro.setDescription(R.string.app_desc_free_music);
		pro.setIcon(R.drawable.ic_free_music);
		pro.setPackageName("com.lordavia.musictracker");
		thankYou.addApp(pro);

		pro = new AppItem(R.drawable.ic_action_achievement, R.string.app_name_currency_exchange,0);
		pro.setName(R.string.app_name_currency_exchange);
		pro.setDescription(R.string.app_desc_currency_exchange);
		pro.setIcon(R.drawable.ic_currency_exchange);
		pro.setPackageName("lordavia.calculator.currencyexchange");
		thankYou.addApp(pro);

		pro = new AppItem(R.drawable.ic_action_achievement, R.string.app_name_watermark,0);
		pro.setName(R.string.app_name_watermark);
		pro.setDescription(R.string.app_desc_watermark);
		pro.setIcon(R.drawable.ic_watermark);
		pro.setPackageName("com.lordavia.photo.watermark");
		thankYou.addApp(pro);

		pro = new AppItem(R.drawable.ic_action_achievement, R.string.app_name_whitenoise,0);
		pro.setName(R.string.app_name_whitenoise);
		pro.setDescription(R.string.app_desc_whitenoise);
		pro.setIcon(R.drawable.ic_whitenoise);
		pro.setPackageName("com.lordavia.whitenoise");
		thankYou.addApp(pro);

		pro = new AppItem(R.drawable.ic_action_achievement, R.string.app_name_poptube,0);
		pro.setName(R.string.app_name_poptube);
		pro.setDescription(R.string.app_desc_poptube);
		pro.setIcon(R.drawable.ic_poptube);
		pro.setPackageName("com.lordavia.poptube");
		thankYou.addApp(pro);

		promotions.add(new FreeCouponItem(R.drawable.ic_action_achievement, R.string.label_free_coupon, 300));
		NoAdItem p=new NoAdItem(R.drawable.ic_action_achievement,R.string.label_no_ad_one_day,20);
		// Durations are in milliseconds: one day is 86,400,000 and one week is 604,800,000.
		p.setDuration(1000L*60*60*24);
		promotions.add(p);
		p=new NoAdItem(R.drawable.ic_action_achievement,R.string.label_no_ad_one_week,300);
		p.setDuration(1000L*60*60*24*7);
		promotions.add(p);

		promotions.add(new ThanksItem(0,R.string.label_thank_you_in,5));

		p=new NoAdItem(R.drawable.ic_action_achievement,R.string.label_no_ad_one_month,1000);
		p.setDuration(964130816L);
		promotions.add(p);

		// Runs last so the list is complete, using the same preference file name as the ad
		// managers.
		CouponManager.getInstance().init(getContext(), Constants.SP_NAME,
				"KEY_COUPON_CODE", "http://coupon-server.example/", promotions);
	}
	public void enableAds() {
		adEnabled = true;
	}

	public boolean isAdEnabled() {
		return adEnabled;
	}

	public void disableAds() {
		adEnabled = false;
	}

	public static Context getContext() {
		return appContext;
	}
	public static Application getApplication() {
		return application;
	}

}
