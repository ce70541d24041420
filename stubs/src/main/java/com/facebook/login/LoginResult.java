package com.facebook.login;

/** Stand-in for the result of a Facebook sign-in. */
public class LoginResult {
}
