/*
 * A thin wrapper over the private "settings" preference file. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in its preferences; an unset number reads 0 and an unset flag false. */
public final class AppSettings {

    public final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        // Each call builds a new wrapper, but every wrapper reads the same file through the
        // application context, so a put is seen by all instances.
        return new AppSettings(context.getApplicationContext());
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Only ever writes true; nothing in this class clears a flag.
     */
    public void setFlag(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
