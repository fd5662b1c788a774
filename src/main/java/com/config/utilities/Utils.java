/*
 * Reads device identity: the Settings.Secure ANDROID_ID through a Context, and a readable model
 * string built from Build fields.
 */
package com.config.utilities;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {
    /**
     * The device's ANDROID_ID: ordinary apps cannot read the IMEI on current Android
     */
    public static String getDeviceIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceData() {
        // For example, MANUFACTURER M, MODEL X1 and RELEASE 13 give "M X1 Android 13".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
