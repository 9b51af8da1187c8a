/*
 * Attaches an action to each of five settings rows. The constructor stores the activity and row
 * views in static fields, and event() attaches listeners that read them, so a Setting must be
 * built before event() is called; a later Setting replaces them for every listener. Both store
 * links use SettingActivity.PACKAGE_NAME.
 */
package com.priberio.photocollage.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priberio.photocollage.R;
import com.priberio.photocollage.ui.activity.SettingActivity;

/**
 * Gives each settings row its action: privacy page, store page, share, support mail and about.
 */
public class Setting {
    /**
     * Static, so every instance and listener shares them.
     */
    private static Activity activity;
    private static View privacy, rate, share, support, about;

    public Setting(Activity activity, View privacy, View rate, View share, View support, View about) {
        Setting.activity = activity;
        Setting.privacy = privacy;
        Setting.rate = rate;
        Setting.share = share;
        Setting.support = support;
        Setting.about = about;
    }

    public static void event() {
        privacy.setOnClickListener(v -> open(Uri.parse(activity.getString(R.string.privacy_url))));
        rate.setOnClickListener(v -> {
            try {
                // The market scheme needs an installed store app; without one startActivity
                // throws.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SettingActivity.PACKAGE_NAME)));
            } catch (ActivityNotFoundException e) {
                // No store app answers: the store's web page instead.
                open(Uri.parse(storeLink()));
            }
        });
        share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + storeLink());
            // The chooser lets the user pick the target app on each share.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
        });
        support.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto uri offers only mail apps; with none, the exception is
            // printed and the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        about.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + " " + version())
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    private static String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + SettingActivity.PACKAGE_NAME;
    }

    /**
     * On NameNotFoundException the version is empty, so the about text is the app name and a
     * trailing space.
     */
    private static String version() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Shared by the privacy row and the rate fallback; if no app can view the uri, the tap only
     * prints the stack trace.
     */
    private static void open(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
