/*
 * Reads and writes two values in the private SharedPreferences file SaveData. Each setter saves
 * with apply, which changes the in-memory copy at once and writes to disk in the background, so a
 * get right after a set already sees the new value.
 */
package com.gardeza.radhe.ringtons.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values that the app keeps between launches, in its SharedPreferences.
 */
public class SaveData {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
    }

    public static void setLastLaunchDate(Context context, String date) {
        getPreferences(context).edit().putString("LastLaunchDate", date).apply();
    }

    public static String getLastLaunchDate(Context context) {
        return getPreferences(context).getString("LastLaunchDate", "");
    }

    public static void setFirstTimeOpen(Context context, boolean isFirstTime) {
        // The key FistTimeOpen must stay spelled the same in getFirstTimeOpen, or reads fall back
        // to their default of true.
        getPreferences(context).edit().putBoolean("FistTimeOpen", isFirstTime).apply();
    }

    /**
     * True until setFirstTimeOpen(false).
     */
    public static boolean getFirstTimeOpen(Context context) {
        return getPreferences(context).getBoolean("FistTimeOpen", true);
    }
}
