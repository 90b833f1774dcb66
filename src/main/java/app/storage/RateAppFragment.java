/*
 * Handles the result of a star-rating dialog. Five stars opens this app's store listing, pinned to
 * the store app when its package is installed, with a plain VIEW intent as fallback. Fewer stars
 * open the feedback flow instead. After either branch the "rate_never_show" preference is set to
 * true. Activity launches go through a static wrapper that logs the call and skips a null intent.
 */
package app.storage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.R;
import com.safedk.android.utils.Logger;

import app.main.AppPrefs;
import app.core.Logger2;
import app.main.LogMessages;
import app.util3.AppUtils;

public class RateAppFragment extends RateStarsDialog {
    @Override
    public String getAppName() {
        // The app name comes from the R class imported in this file.
        return getString(R.string.app_name);
    }

    @Override
    public void onRated(int stars) {
        // Any rating below 5 goes to feedback instead of the store.
        if (stars >= 5) {
            Context context = getContext();
            // With no context, no listing is opened, but the preference below is still written.
            if (context != null) {
                // The listing URL is the store details address with this app's package name as the
                // id.
                String url = LogMessages.concatStrings("https://play.google.com/store/apps/details?id=", context.getPackageName());
                Logger2 log = AppUtils.log;

                String marketPackage = "com.android.vending";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                Context appContext = context.getApplicationContext();
                PackageManager pm = appContext.getPackageManager();
                // The store package is kept only if PackageManager finds it installed. A null
                // manager or a NameNotFoundException clears it, so the intent is not pinned.
                if (pm != null) {
                    try {
                        pm.getPackageInfo("com.android.vending", 0);
                    } catch (PackageManager.NameNotFoundException ignored) {
                        marketPackage = null;
                    }
                } else {
                    marketPackage = null;
                }

                if (marketPackage != null) {
                    // Pinned to the store app. If that launch throws ActivityNotFoundException, a
                    // second, unpinned intent lets any app that handles the URL open it.
                    intent.setPackage(marketPackage);
                    try {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("Utils", "Exception when open url with PlayStore", e);
                        try {
                            // A new intent is built because the first one is already tied to the
                            // store package.
                            Intent secondIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            if (!(context instanceof Activity)) {
                                secondIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, secondIntent);
                        } catch (ActivityNotFoundException ex) {
                            Log.e("Utils", "Exception when open url", ex);
                        }
                    }
                } else {
                    try {
                        // Without the store app the unpinned intent is launched. If nothing can
                        // handle it, the failure is ignored.
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        } else {
            AppUtils.sendFeedback(getActivity());
        }

        FragmentActivity activity = getActivity();
        // Written after both the store and feedback branches, so any rating marks the prompt as
        // never shown again.
        AppPrefs.mainPrefs.putBoolean(activity, "rate_never_show", true);
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Logs the call, then delegates to Context.startActivity. A null intent is skipped, and
     * exceptions from startActivity reach the caller.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
