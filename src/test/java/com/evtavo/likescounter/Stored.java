package com.evtavo.likescounter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtavo.likescounter.billing.BillingHelper;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

/** Puts data in as the app stores it, and buys as a test's own call on the billing stand-in. */
final class Stored {

    /** A String, Integer or Boolean under its key; a list as ConfigReader keeps it. */
    static void put(String key, Object value) {
        // The same file name and mode as ConfigReader, so the app reads what is put here.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value must be a Collection, or the cast throws; it is saved as JSON text
            // under key + "[]", as ConfigReader reads lists.
            editor.putString(key + "[]", new JSONArray((Collection<?>) value).toString());
        }
        // commit writes at once, so the value is there before the activity is built.
        editor.commit();
    }

    static void buyFullApp(String payload) {
        // The flag is static, so it is set only around this purchase and cleared afterwards.
        BillingHelper.paymentGoesThrough = true;
        new BillingHelper(RuntimeEnvironment.getApplication(), "")
                .launchPurchaseFlow(null, "full_app1", 1, (result, purchase) -> { }, payload);
        BillingHelper.paymentGoesThrough = false;
    }
}
