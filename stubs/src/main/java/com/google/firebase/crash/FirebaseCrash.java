package com.google.firebase.crash;

import android.util.Log;

/** Stand-in for Firebase Crash reporting: each line goes to the Android log. */
public class FirebaseCrash {
    public static void log(String message) {
        Log.w("FirebaseCrash", message);
    }
}
