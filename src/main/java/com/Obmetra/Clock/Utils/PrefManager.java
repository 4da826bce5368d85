package com.Obmetra.Clock.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored JSON: "flag" holds the saved clocks, "data" the downloaded country list. Both
 * read as "" until something is stored.
 */
public class PrefManager {
    /**
     * One private preferences file holds both keys.
     */
    private static final String PREFS = "Clock";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getflag(Context context) {
        return prefs(context).getString("flag", "");
    }

    public static void setflag(Context context, String json) {
        // apply writes to disk later, but the new value is in memory at once, so a getflag right
        // after it returns it.
        prefs(context).edit().putString("flag", json).apply();
    }

    public static String getdata(Context context) {
        return prefs(context).getString("data", "");
    }

    public static void setdata(Context context, String json) {
        prefs(context).edit().putString("data", json).apply();
    }
}
