package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush push service (not served by any registry): no pushes arrive; init gives
 * this install a registration id that stays the same, as the real service does.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("registrationID")) {
            prefs.edit().putString("registrationID", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * "" until init has run, like the real service before it registers.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registrationID", "");
    }
}
