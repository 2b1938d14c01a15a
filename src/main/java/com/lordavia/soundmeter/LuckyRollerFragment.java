/*
 * Draws a prize wheel, spins it to a drawn prize and opens the matching award dialog. initViews
 * lays out one label, an optional icon and one divider per prize from LuckyRollerManager around
 * the wheel centre. A pointer click asks the manager for a round count and a prize index, stores
 * the index in targetIndex, and animates the wheel so that the prize ends at the top. When the
 * animation ends, rotateEndListener looks the prize up by that index and handleResult picks a
 * dialog by prize type; meanwhile a Timer started with the view toggles a light image through
 * blinkHandler.
 */
package com.lordavia.soundmeter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.common.lib.prize.CouponPrize;
import com.lordavia.common.lib.prize.MoreAppPrize;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.common.lib.prize.NoAdPrize;
import com.lordavia.common.lib.prize.Prize;
import com.lordavia.common.lib.roller.LuckyRollerManager;
import com.lordavia.soundmeter.config.Constants;
import com.lordavia.soundmeter.pro.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 转盘抽奖
 */
public class LuckyRollerFragment extends Fragment {

    private ImageView lightView;
    private ImageView pointerView;
    private FrameLayout wheelView;
    private FrameLayout rootView;

    /**
     * Tracks the light's current state so that each blink message flips it.
     */
    private boolean lightVisible = true;

    /**
     * The wheel's resting angle in degrees, kept between 0 and 359; each spin starts from it.
     */
    private int currentRotation = 0;

    private List<Prize> prizes;

    /**
     * Written on click and read in onAnimationEnd, which links the drawn index to the prize that
     * is shown.
     */
    private int targetIndex;

    private SharedPreferences prefs;

    /**
     * Converts the dp offsets used in the layout math into pixels.
     */
    private float density;

    private Timer blinkTimer;

    /**
     * The handler is created on the thread that constructs the fragment, so the visibility changes
     * run there rather than on the Timer thread.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (lightVisible) {
                        lightView.setVisibility(View.INVISIBLE);
                        lightVisible = false;
                    } else {
                        lightView.setVisibility(View.VISIBLE);
                        lightVisible = true;
                    }
                    break;
            }
        }
    };

    public static LuckyRollerFragment newInstance() {
        LuckyRollerFragment f = new LuckyRollerFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        density = getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_lucky_roller, container, false);
        initViews(view);
        startLightBlink();
        pointerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whole turns added before the final angle; this value also sets the animation
                // length.
                int extraRotation = LuckyRollerManager.getInstance().getRoundCount();

                int newIndex = LuckyRollerManager.getInstance().drawPrizeIndex();

                targetIndex = newIndex;

                // Rotating clockwise by 360 minus an item's own angle brings that item to 360,
                // which is the top. Example with 8 prizes and index 3: 360 − 3·360/8 = 225, so the
                // item at 135° ends at 360. Integer division keeps the angle in whole degrees.
                int newRotation = 360 - (newIndex * 360 / prizes.size());
                // Example: 5 extra rounds give 5·360 + 225 = 2025 degrees.
                int newAngle = extraRotation * 360 + newRotation;

                // The pivot is the wheel's own centre. The start angle equals the previous end
                // angle modulo 360, so the wheel does not visibly jump.
                RotateAnimation rotateAnimation = new RotateAnimation(currentRotation, newAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                // Example: 2025 % 360 = 225, the angle the wheel shows after the spin.
                currentRotation = newAngle % 360;

                // newRotation / 360 is integer division, which gives 1 only for index 0
                // (newRotation 360) and 0 otherwise. Example: 5 rounds with 225 give (5 + 0)·500 =
                // 2500 ms, while index 0 gives (5 + 1)·500 = 3000 ms.
                rotateAnimation.setDuration((long) (extraRotation + newRotation / 360) * 500);
                // Keeps the wheel at its end angle after the animation instead of letting it snap
                // back to 0.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
                rotateAnimation.setAnimationListener(rotateEndListener);

                wheelView.startAnimation(rotateAnimation);

            }
        });
        return view;
    }

    private void initViews(View view) {

        lightView = (ImageView) view.findViewById(R.id.light);
        pointerView = (ImageView) view.findViewById(R.id.point);
        wheelView = (FrameLayout) view.findViewById(R.id.main_wheel);
        rootView = (FrameLayout) view.findViewById(R.id.fgt_lucky_roller);
        // The click handler divides by the size of this same list; with 8 prizes each slot spans
        // 45°.
        prizes = LuckyRollerManager.getInstance().getPrizes();
        float angle = 360f / prizes.size();

        for (int i = 0; i < prizes.size(); i++) {
            // Items sit at i·angle and dividers halfway between them. With 8 prizes that is 0°,
            // 45°, 90° and so on for items, and 22.5°, 67.5° and so on for dividers.
            addPrizeItem(prizes.get(i), i * angle);
            addDivider(i * angle + angle / 2);
        }

    }

    /**
     * Places the optional icon 105 dp (69 + 36) and the label 87 dp (69 + 18) from the wheel
     * centre along the given angle, each rotated to match, so the icon sits outside the label.
     */
    private void addPrizeItem(Prize prize, float angle) {
        // bitmap:
        Drawable img = prize.getIcon(getContext());
        // text:
        String text = prize.getName(getContext());
        double currRadians = Math.toRadians(angle);
        if (img != null) {
            ImageView iconImage = new ImageView(getContext());
            iconImage.setImageDrawable(img);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;

            iconImage.setRotation(angle);
            if (angle > 0) {
                // Polar position to screen offset: x = r·sin and y = −r·cos, so 0° is straight up
                // and angles grow clockwise. Example at 90°: x = 105 dp and y ≈ 0.
                iconImage.setTranslationX((float) ((69 + 36) * Math.sin(currRadians)) * density);
                iconImage.setTranslationY(-(float) ((69 + 36) * Math.cos(currRadians)) * density);
            } else {
                // At 0°, the general form would give the same result: straight up by 105 dp.
                iconImage.setTranslationY(-(69 + 36) * density);
            }

            wheelView.addView(iconImage, lp);
        }

        TextView textView = new TextView(getContext());
        textView.setText(text);

        // A fixed 70 dp width with at most two lines keeps long names inside one slot.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                (int) (70 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        wheelView.addView(textView, lp2);

        textView.setRotation(angle);
        textView.setTextSize(11);
        textView.setTextColor(Color.WHITE);
        if (angle > 0) {
            textView.setTranslationX((float) ((69 + 18) * Math.sin(currRadians)) * density);
            textView.setTranslationY(-(float) ((69 + 18) * Math.cos(currRadians)) * density);
        } else {
            textView.setTranslationY(-(69 + 18) * density);
        }
    }

    private void addDivider(float angle) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.wheel_divider);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        iv.setRotation(angle);

        wheelView.addView(iv, lp);
        double currRadians = Math.toRadians(angle);
        if (angle > 0) {
            // Dividers use a 94 dp radius, which lies between the label radius (87) and the icon
            // radius (105).
            iv.setTranslationX((float) (94 * Math.sin(currRadians)) * density);
            iv.setTranslationY(-(float) (94 * Math.cos(currRadians)) * density);
        } else {
            iv.setTranslationY(-94 * density);
        }
    }

    private void startLightBlink() {
        // Ticks every 500 ms from the start on the Timer's own thread. Each tick flips the light
        // once through blinkHandler, until onDestroyView cancels it.
        blinkTimer = new Timer();
        blinkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                blinkHandler.sendEmptyMessage(0);
            }
        }, 0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops new ticks; without this, the Timer keeps posting to blinkHandler after the view is
        // gone.
        blinkTimer.cancel();
    }

    private Animation.AnimationListener rotateEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The prize is fetched from the manager by the index stored at click time, not from
            // the list used for layout.
            Prize prize = LuckyRollerManager.getInstance().getPrize(targetIndex);
            handleResult(prize);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void handleResult(Prize prize) {
        // A prize that matches none of the four types shows nothing.
        if (prize instanceof MoreAppPrize) {
            showMoreAppAward((MoreAppPrize) prize);
        } else if (prize instanceof NativeAdPrize) {
            showNativeAdAward((NativeAdPrize) prize);
        } else if (prize instanceof NoAdPrize) {
            // 获得免广告券
            long noAdTimeMs = ((NoAdPrize) prize).getDuration();
            // The expiry counts from now and overwrites any earlier expiry rather than extending
            // it. Example: a one-hour prize of 3,600,000 ms stores now + 3,600,000.
            long newExpireTime = System.currentTimeMillis() + noAdTimeMs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("KEY_NO_AD_EXPIRE", newExpireTime);
            editor.apply();
            showNoAdAward(getContext(), (NoAdPrize) prize);
        } else if (prize instanceof CouponPrize) {
            showCouponAward((CouponPrize) prize);
        }
    }

    // 显示获得到的优惠券
    private void showCouponAward(CouponPrize coupon) {
        AwardCouponDialog.showAwardCoupon(getFragmentManager(), coupon);
    }

    // 显示获得的免广告时间
    private void showNoAdAward(Context context, NoAdPrize noAd) {
        AwardNoAdDialog.showAwardNoAd(context, getFragmentManager(), noAd);
    }

    // 显示获得的原生广告
    private void showNativeAdAward(NativeAdPrize adItem) {
        AwardNativeAdDialog.showAwardNativeAd(getFragmentManager(), adItem);
    }

    // 显示获得的推荐APP对话框
    private void showMoreAppAward(MoreAppPrize appInfo) {
        AwardMoreAppDialog.showAwardMoreApp(getContext(), getFragmentManager(), appInfo);
    }

}
