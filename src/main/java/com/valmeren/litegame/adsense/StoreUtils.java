/*
 * Sends the user to an app's store listing, or shares a link through the system chooser. goToStore
 * opens the market: URI directly, while ShareApp joins STORE_WEB and the package name into a web
 * listing URL and hands it to shareLink.
 */
package com.valmeren.litegame.adsense;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens and shares store pages and links.
 */
public class StoreUtils {
    private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the package's page in the store app.
     */
    public static void goToStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void ShareApp(Activity activity, String packageName) {
        shareLink(activity, STORE_WEB + packageName);
    }

    public static void shareLink(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser lets the user pick which app receives the plain-text link.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
