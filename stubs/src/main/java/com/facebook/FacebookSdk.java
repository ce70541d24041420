package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's start: keeps the application context that p.f() returns. */
public final class FacebookSdk {
    static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
