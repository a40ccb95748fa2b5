package com.belrito;

import android.app.Application;

public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
