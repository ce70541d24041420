package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Stand-in for Firebase Analytics under its ProGuard name: hands on to FirebaseAnalytics. */
public class a_2 {
    private final FirebaseAnalytics analytics;

    private a_2(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static a_2 a(Context context) {
        return new a_2(FirebaseAnalytics.getInstance(context));
    }

    public void a(String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
