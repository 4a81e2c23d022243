package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics service: keeps the user properties it is given, sends nothing. */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // Firebase would upload this; here it only stays in userProperties.
        userProperties.put(name, value);
    }
}
