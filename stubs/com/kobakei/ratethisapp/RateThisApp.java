/*
 * Keeps a first-launch time and a launch count in private preferences, bumped by onStart;
 * showRateDialogIfNeeded asks only when whole days and launches both reach Config (7 and 10 unless
 * init replaces it), and Later clears every count while the other buttons opt out.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for RateThisApp (not served here), written from its callers: counts launches and the
 * days since the first one in the app's preferences, and asks for a rating once both reach the
 * configured numbers: rate (the app's store page), later (counts start again) or never again.
 */
public class RateThisApp {

    private static final String PREFERENCES = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void onStart(Context context) {
        SharedPreferences preferences = preferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences preferences = preferences(context);
        long days = (System.currentTimeMillis() - preferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / DAY;
        if (preferences.getBoolean(KEY_OPT_OUT, false) || days < config.installDays
                || preferences.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please rate it. Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    preferences.edit().putBoolean(KEY_OPT_OUT, true).apply();
                })
                .setNeutralButton("Later", (dialog, which) -> preferences.edit().clear().apply())
                .setNegativeButton("No, thanks", (dialog, which) -> preferences.edit().putBoolean(KEY_OPT_OUT, true).apply())
                .show();
        return true;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static class Config {
        private final int installDays;
        private final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }
}
