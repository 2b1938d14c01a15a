/*
 * Walks the cold start step by step. The splash is built from a launcher intent like the home
 * screen sends. The main looper's virtual clock is then advanced three seconds, which runs the
 * splash's delayed start, and that intent is built into MainActivity. show settles each screen,
 * prints its visible views and saves a PNG.
 */
package com.lordavia.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, not a test (the test run leaves it out): the app as Android starts it, under
 * Robolectric, with the coupon server stand-in running: the Application, the launcher
 * SplashActivity and, 3 s on, the MainActivity that it opens. Prints what each screen shows and
 * writes target/splash.png and target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
        show("splash", Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records started intents, so the next activity is built from the
        // recorded one by hand.
        Intent next = shadowOf(app()).getNextStartedActivity();
        show("main", Robolectric.buildActivity(MainActivity.class, next).setup().get());
        // awaitCouponCode waits for the background fetch and can print null if it never lands.
        System.out.println("coupon code from the server: " + awaitCouponCode());
    }

    private static void show(String name, Activity activity) throws Exception {
        // Runs pending main-thread work so the view tree is laid out before printing and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        // createBitmap rejects a zero width or height, so the decor view must already have a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()));
        }
    }
}
