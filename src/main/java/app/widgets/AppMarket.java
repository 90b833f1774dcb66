/*
 * Builds a store details query for one package and tries it first as a market: link, then as the
 * store's https page. Both intents get a new task so a non-activity context can start them, and if
 * neither opens, nothing is reported.
 */
package app.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in the app store, or in the browser when no store app is installed.
 */
public final class AppMarket {

    private AppMarket() {
    }

    /**
     * source and campaign, when given, go into the page's referrer as utm_source and utm_campaign.
     */
    public static void openAppPage(Context context, String packageName, String source, String campaign) {
        String query = "id=" + packageName;
        // Either value alone adds the referrer, with the missing one written empty: source a with
        // no campaign gives utm_source=a&utm_campaign=.
        if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(campaign)) {
            String referrer = "utm_source=" + (source == null ? "" : source)
                    + "&utm_campaign=" + (campaign == null ? "" : campaign);
            // Encoded as a whole, so its & and = stay inside the one referrer value instead of
            // becoming parameters of the store link.
            query += "&referrer=" + Uri.encode(referrer);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // Nothing on the device opens web pages either.
            }
        }
    }
}
