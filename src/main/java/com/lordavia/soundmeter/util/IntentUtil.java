/*
 * Opens app store pages. openStoreLink builds a URI from a prefix and a package or developer name,
 * and the other methods call it with fixed prefixes. rateApp also records in shared preferences
 * that the user has rated, which countAndShow reads to choose the shorter ad interval.
 */
package com.lordavia.soundmeter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.soundmeter.config.Constants;

import java.util.List;

public class IntentUtil {
    public final static void openStoreLink(Context context, String url_prefix, String packageName) {
        String url = url_prefix + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        boolean valid = false;
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(
                intent, 0);
        // Checks whether the store app with package com.android.vending can handle the URI. If so,
        // the intent is pinned to it; otherwise an equivalent web page is opened.
        for (ResolveInfo resolveInfo : resInfo) {
            if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
                valid = true;
                break;
            }
        }
        if (valid) {
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } else {
            String http_url;
            //如果url_prefix包含search,则表示打开开发者的其他的产品
            if(url_prefix.contains("search")){
                http_url = "https://play.google.com/store/search?q=pub:" + packageName;
            }else{
                http_url = "https://play.google.com/store/apps/details?id=" + packageName;
            }
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(http_url));
            context.startActivity(web);
        }
    }

    public static void rateApp(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("KEY_IS_COMMENTED", true);
        // commit writes synchronously, so the flag is stored before the store opens.
        editor.commit();
        openStoreLink(activity, "market://details?id=", activity.getPackageName());
    }
    public static void openProApp(Context context) {
        openStoreLink(context, "market://details?id=", "com.lordavia.soundmeter.pro");
    }
    public static void openStoreApp(Context context,String packageName) {
        openStoreLink(context, "market://details?id=", packageName);
    }
    public static void searchDeveloper(Context context){
        openStoreLink(context, "market://search?q=pub:", "Example Developer");
    }
}
