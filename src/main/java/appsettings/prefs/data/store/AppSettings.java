package appsettings.prefs.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's boolean flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, SHOW_NON_PERSONALIZE_ADS), kept
 * in SharedPreferences. FriendApp sets it up at start.
 */
public class AppSettings {
    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppSettings(context);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /** False when the flag was never set. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
