/*
 * Small static helpers: a time formatter for second-based timestamps, an activity-liveness check,
 * a manifest meta-data lookup and a double-tap guard. The tap guard is the only helper that keeps
 * state between calls.
 */
package com.valnerix.wj.qhtzpt.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class AppUtils {
    /**
     * Starts at 0, so the first isFastClick call always returns false.
     */
    private static long lastClickTime;

    public static String formatTime(Integer time) {
        if (time != null) {
            // The input is in seconds. The 1000L literal widens the product to long; an int
            // multiply would overflow for any time above about 2.1 million seconds.
            long timestamp = time * 1000L;
            // The pattern has no year, and the formatter uses the device's default time zone and
            // locale.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            try {
                return format.format(timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null input, or a formatting failure, gives an empty string rather than null.
        return "";
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so the version check guards the call; since &&
        // binds tighter than ||, older devices rely on the null and finishing checks alone.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static String getMetaDataString(Context context, String key) {
        // A null context or an empty key returns null without touching the package manager.
        if (context == null || TextUtils.isEmpty(key)) return null;
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    value = ai.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return value;
    }


    /**
     * Synchronized so concurrent callers read and update lastClickTime one at a time. For example,
     * calls at 1000, 1400 and 2000 ms return false, true and false: 400 is under 500, and 600 is
     * not. Every call resets the timestamp, so a run of taps each under 500 ms apart keeps
     * returning true.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < 500L;
        lastClickTime = time;
        return isFast;
    }

}
