package com.bytedance.sdk.component.utils;

import android.content.Context;

import java.util.Locale;

public final class m_2 {

    /** A play time in seconds as text: m:ss, or h:mm:ss from an hour on. */
    public static String p(int seconds, Context context) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
