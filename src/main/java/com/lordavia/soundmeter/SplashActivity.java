/*
 * Splash screen that shows its layout, then after 3 seconds opens MainActivity and finishes
 * itself. The back key is swallowed while the splash is up, and onDestroy removes the pending
 * launch if the activity goes away first.
 */
package com.lordavia.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.lordavia.soundmeter.pro.R;

/**
 * 开始闪屏界面
 */
public class SplashActivity extends Activity {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Fires once after a fixed 3000 ms, unless onDestroy removes it first. The handler is
        // bound to the main looper, so startMainActivity runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, 3000);
    }

    /**
     * Fades the default picture out over 200 ms and hides it together with the loading view.
     */
    private Runnable hideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            View defaultPic = findViewById(R.id.splash_default_picture);
            View loadView = findViewById(R.id.rl_splash_load);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            defaultPic.startAnimation(animation);
            defaultPic.setVisibility(View.GONE);
            loadView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for back, so the key is consumed and the splash cannot be left early; all
        // other keys go through normal dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }
}
