/*
 * Handles the Play Store install-referrer broadcast: the referrer extra is URL-decoded and parsed
 * as a query string, and its utm_source, utm_medium and utm_campaign values are sent as one
 * analytics event. A non-empty source is also saved under "promotion_source" in the "main"
 * preferences. Other actions, a null intent or an empty referrer end the handler with no event.
 */
package clean.lib.common.receiver;

import analytics.Analytics.EventParams;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.Logger2;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final Logger2 logger = new Logger2("InstallReferrerReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("InstallReferrerReceiver received");

        if (intent == null) {
            logger.debug("intent is null");
            return;
        }

        String action = intent.getAction();
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            logger.debug("action is not com.android.vending.INSTALL_REFERRER: " + action);
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        Uri uri;
        if (TextUtils.isEmpty(referrer)) {
            uri = null;
        } else {
            // The extra arrives URL-encoded; for example "utm_source%3Dgoogle%26utm_medium%3Dcpc"
            // decodes to "utm_source=google&utm_medium=cpc", which after the prefix below yields
            // source "google" and medium "cpc".
            String decodedReferrer = Uri.decode(referrer);
            logger.debug("Referrer:" + decodedReferrer);
            // Prefix a dummy host so the referrer parses as a query string
            uri = Uri.parse("http://uri-helper/?" + decodedReferrer);
        }

        if (uri == null) {
            return;
        }

        String promotionSource = uri.getQueryParameter("utm_source");
        // Empty values become null, so the event carries null rather than an empty string for a
        // missing parameter.
        if (TextUtils.isEmpty(promotionSource)) {
            promotionSource = null;
        }

        String medium = uri.getQueryParameter("utm_medium");
        if (TextUtils.isEmpty(medium)) {
            medium = null;
        }

        String campaign = uri.getQueryParameter("utm_campaign");
        if (TextUtils.isEmpty(campaign)) {
            campaign = null;
        }

        HashMap params = EventParams.of("utm_source", promotionSource, "utm_medium", medium);
        params.put("utm_campaign", campaign);
        Analytics.getInstance().logEvent("report_install_referrer", params);

        logger.debug("promotionSource: " + promotionSource + ", medium: " + medium + ", campaign: " + campaign);

        if (!TextUtils.isEmpty(promotionSource)) {
            //存一下来源
            SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
            if (editor != null) {
                editor.putString("promotion_source", promotionSource);
                // apply writes asynchronously, so the receiver does not block on disk.
                editor.apply();
            }
        }
    }
}
