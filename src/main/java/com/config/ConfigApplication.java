/*
 * Hands the application context to AndroidHelper at startup, so its preference getters work from
 * then on.
 */
package com.config;

import android.app.Application;

import com.config.helper.AndroidHelper;

public class ConfigApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AndroidHelper.init(this);
    }
}
