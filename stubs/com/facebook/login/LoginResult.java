package com.facebook.login;

/** Stand-in for the Facebook SDK: a login that succeeded. */
public class LoginResult {
}
