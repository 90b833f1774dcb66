/*
 * Two ways to open a store page from an activity: openInGooglePlay targets the store app's package
 * and reports whether it opened. openMarket tries a market: link, then the store's https page,
 * logging each failure instead of throwing.
 */
package app.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.core.Logger2;

/**
 * Opens an app's page in the store: the Play Store app where it is installed, else the store's
 * web page.
 */
public final class MarketHelper {
    public static final Logger2 LOG = new Logger2("MarketHelper");

    /**
     * Opens the url in the Play Store app. Returns false when that app is not there to open it, so
     * the caller can fall back to a plain view intent.
     */
    public static boolean openInGooglePlay(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the package means only the store app may handle the intent; without it a browser
        // could take the link and false would never be returned.
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.error("Play Store is not available to open " + url, e);
            return false;
        }
    }

    /**
     * Opens the store page of packageName; source and medium go into the referrer so the store
     * tells where the visit came from.
     */
    public static void openMarket(Activity activity, String packageName, String source, String medium) {
        // Unlike openInGooglePlay this sets no package, so any app handling market: links may
        // answer; the referrer is encoded as one value so its & stays inside it.
        String query = "id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + source + "&utm_medium=" + medium);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query)));
        } catch (ActivityNotFoundException e) {
            LOG.debug("No market app, open the store web page");
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query)));
            } catch (ActivityNotFoundException e2) {
                LOG.error("Nothing can open the store page", e2);
            }
        }
    }
}
