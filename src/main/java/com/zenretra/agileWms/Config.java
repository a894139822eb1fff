/*
 * Static helpers that read and write single values in one private preferences file named by PREFS,
 * so every screen shares one store. Writes use apply, which updates the in-memory values at once
 * and stores them to disk in the background.
 */
package com.zenretra.agileWms;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings and resume values, kept in one SharedPreferences file. An unset string reads
 * as "" and an unset int as 0.
 */
public class Config {
    private static final String PREFS = "config";

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getConfigString(Context context, String key)
    {
        return prefs(context).getString(key, "");
    }

    public static void saveConfigString(Context context, String key, String value)
    {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getConfigInt(Context context, String key)
    {
        return prefs(context).getInt(key, 0);
    }

    public static void saveConfigInt(Context context, String key, int value)
    {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setInstallDate(Context context)
    {
        // Formatted with the US locale so the digits stay ASCII whatever the device language. Each
        // call overwrites the stored install date.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        saveConfigString(context, context.getString(R.string.key_installDate), date);
    }
}
