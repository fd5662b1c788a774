/*
 * Reads login data from the app's private preferences file through one Context that init stores.
 * Each getter opens that file again and has its own default for a missing key: null for
 * retrieveValue, an empty string for the token and 0 for the user id.
 */
package com.config.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AndroidHelper {
    // The app's login stores the access token and user id under these keys.
    public static final String PREFERENCES = "app_preferences";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";

    /**
     * This is null until init runs, and preferences() would then throw a NullPointerException, so
     * ConfigApplication.onCreate calls init before anything reads.
     */
    private static Context context;

    public static void init(Context context) {
        AndroidHelper.context = context;
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String retrieveValue(String key) {
        return preferences().getString(key, null);
    }

    public static String getToken() {
        return preferences().getString(TOKEN, "");
    }

    public static int getUserId() {
        return preferences().getInt(USER_ID, 0);
    }
}
