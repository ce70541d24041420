package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook's sign-in: starts the sign-in for a result, asking for the permissions in
 * the sign-in; the result comes back through the activity to the CallbackManager.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    public Collection<String> asked;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes any permission unchecked, unlike Facebook's, which rejects read permissions here.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        asked = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
    }
}
