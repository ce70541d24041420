package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's context holder under its ProGuard name. */
public final class p {
    public static Context f() {
        return FacebookSdk.applicationContext;
    }
}
