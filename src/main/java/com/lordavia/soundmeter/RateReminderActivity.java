/*
 * Activity that shows a rate-this-app prompt and drives interstitial ads around the user's visits.
 * onStart asks InterstitialAdManager to count and possibly show an ad. onResume runs the prompt
 * check and then disables ads, but only when DataApplication has ads enabled; onStop re-enables
 * them only when the app has left the foreground, so the check runs once per return from the
 * background. The check counts these returns in preferences and posts the dialog on the main
 * handler each time the stored counter reaches promptCountLimit.
 */
package com.lordavia.soundmeter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.lordavia.common.lib.interstitial.InterstitialAdListener;
import com.lordavia.soundmeter.ad.InterstitialAdManager;
import com.lordavia.soundmeter.application.DataApplication;
import com.lordavia.soundmeter.config.Constants;
import com.lordavia.soundmeter.pro.R;
import com.lordavia.soundmeter.util.IntentUtil;
import com.lordavia.soundmeter.view.CustomDialog;

import java.util.List;

/**
 * 评分提醒界面
 */
public class RateReminderActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set after the dialog is shown and cleared on dismiss, so a later check cannot stack a second
     * dialog.
     */
    protected boolean isPromptShowing; // 评分对话框是否显示了
    private final int requestDelayMs = 1 * 1000; // 评分对话框显示延迟时间
    /**
     * This field is static, so changing it in isAppInBackground affects every instance for the
     * rest of the process.
     */
    public static int promptCountLimit = 3; // 评分对话框提示间隔次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(Constants.PREFS_NAME,MODE_PRIVATE);
        // Paired with the removal in onDestroy so the manager does not keep a finished activity as
        // a listener.
        InterstitialAdManager.getInstance().addAdListener(dialogListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isAppInBackground()) {
            ((DataApplication)getApplication()).enableAds();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(((DataApplication)getApplication()).isAdEnabled()) {
            checkCommentPrompt();
            ((DataApplication)getApplication()).disableAds();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        InterstitialAdManager.getInstance().countAndShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAdManager.getInstance().removeAdListener(dialogListener);
        // Drops a pending delayed prompt so it cannot try to show a dialog on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    private InterstitialAdListener dialogListener = new InterstitialAdListener(){
    };

    // 无法获取任务列表时视为已进入后台
    private boolean isAppInBackground() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        try {
            // Only the top task is requested; a SecurityException leaves tasks null.
            tasks = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (tasks == null) {
            // When there is no task list, the prompt interval is raised to 8 for all instances.
            promptCountLimit = 8;
            return true;
        }
        // An empty list falls through to false, which treats the app as still in front.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(this.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    //检测并显示评分对话框
    private void checkCommentPrompt() {
        if (!isPromptShowing && !prefs.getBoolean("KEY_IS_COMMENTED", false)) {
            // While an interstitial is loaded, the prompt is skipped and the counter is left
            // unchanged.
            if (!InterstitialAdManager.getInstance().isLoaded()) {
                SharedPreferences.Editor editor = prefs.edit();
                // The default of limit − 1 makes the first prompt come on the second qualifying
                // resume. Example with limit 3: the first resume reads 2 and stores 3; the next
                // reads 3, which is at least 3, so it resets to 1 and prompts; then 2, 3 and
                // another prompt, so a prompt follows every third resume after that.
                int counts = prefs.getInt("KEY_REMAIN_NO_COMMENT_COUNT", promptCountLimit - 1);
                if (counts >= promptCountLimit) {
                    editor.putInt("KEY_REMAIN_NO_COMMENT_COUNT", 1).apply();
                    Runnable command = new Runnable() {

                        @Override
                        public void run() {

                            showCommentDialog(RateReminderActivity.this);
                        }
                    };
                    // Shown 1 s later, unless the activity is destroyed first. showCommentDialog
                    // re-checks KEY_IS_COMMENTED at that point.
                    handler.postDelayed(command, requestDelayMs);
                } else {
                    editor.putInt("KEY_REMAIN_NO_COMMENT_COUNT", ++counts).apply();
                }
            }
        }
    }

    //显示评分对话框
    private void showCommentDialog(final Activity activity) {
        // Checked again because the preference can change during the delay.
        if (!prefs.getBoolean("KEY_IS_COMMENTED", false)) {
            CustomDialog commentDialog = new CustomDialog(activity);
            commentDialog.setCancelable(false);
            commentDialog.setCanceledOnTouchOutside(false);
            commentDialog.setIconResource(R.drawable.five_star);

            commentDialog.setTitle(R.string.title_goto_comment);
            commentDialog.setMessage(R.string.dlg_rate_notification);
            commentDialog.setPositiveButton(R.string.goto_now, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentUtil.rateApp(activity);
                }
            });
            commentDialog.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Lets the next check show the prompt again once this dialog is gone.
                    isPromptShowing = false;
                }
            });
            commentDialog.show();
            isPromptShowing = true;
        }
    }
}
