package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Facebook's access token: none until a sign-in, or a test's own call, sets one. */
public class AccessToken {
    private static AccessToken current;
    private final Set<String> permissions;

    public AccessToken(Collection<String> permissions) {
        this.permissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
