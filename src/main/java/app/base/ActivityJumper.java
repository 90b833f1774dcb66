/*
 * Redirects a launch that arrived through an activity alias to the matching viewer screen.
 * jumpToTargetActivity reads the alias component from the launching intent's "originalComponent"
 * extra. It matches the component's short class name, ignoring case, against four landing aliases.
 * It then starts the web browser, PDF reader, video player or audio player with the incoming
 * action or data URI. Each start suppresses the transition animation and makes the method return
 * true; startActivitySafely is the start path for the browser and PDF cases.
 */
package app.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import app.core.Logger2;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import com.safedk.android.utils.Logger;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class ActivityJumper {
    public static final Logger2 logger;

    static {
        String simpleName = ActivityJumper.class.getSimpleName();
        logger = new Logger2(simpleName);
    }

    /**
     * Is jump intent
     * @param activity the activity which call start target activity
     * @param srcIntent the intent which launch this activity
     * @return if it's a jump intent, then return true,
     * otherwise return false
     */
    public static boolean jumpToTargetActivity(Activity activity, Intent srcIntent){
        logger.debug("==> jumpToTargetActivityIfNeeded");
        final String className;
        boolean result = false; // have jumped to target activity ?
        final ComponentName orgComponent;
        // A null intent and an intent without the extra both end here, so the read of the extra
        // below never yields null.
        if(srcIntent == null || srcIntent.getParcelableExtra("originalComponent") == null){
            logger.debug("Intent is null or original component is null, nothing to jump");
            return false;
        }
        orgComponent = srcIntent.getParcelableExtra("originalComponent");
        className = orgComponent.getShortClassName();
        // Only short names beginning with ".alias" are considered; a null name or any other name
        // returns false without starting anything.
        if(className != null && className.startsWith(".alias")) {
            logger.debug("className: " + className);
            if (".alias.LandingForWebBrowserActivity".equalsIgnoreCase(className)){
                // The browser receives the incoming action and data unchanged and starts even when
                // the data is null; the other three branches require a data URI.
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                // Transfer action
                intent.setAction(srcIntent.getAction());
                // Transfer data
                intent.setData(srcIntent.getData());

                startActivitySafely(activity, intent);
                activity.overridePendingTransition(0, 0);
                result = true;
                logger.debug("Jump to WebBrowserActivity");
            }
            else if(".alias.LandingForPdfViewActivity".equalsIgnoreCase(className)){
                Uri pdfPath = srcIntent.getData();
                if(pdfPath != null) {
                    Intent intent = new Intent(activity, PdfReaderActivity.class);
                    // The PDF reader gets the URI under its own extra key, plus a flag marking the
                    // launch as coming from another app.
                    intent.putExtra("pdfView://uri", pdfPath);
                    intent.putExtra("pdfView://fromOtherApp", true);
                    startActivitySafely(activity, intent);
                    activity.overridePendingTransition(0, 0);
                    result = true;
                    logger.debug("Jump to PdfViewActivity");
                }
            }
            else if(".alias.LandingForVideoPlayerActivity".equalsIgnoreCase(className)){
                Uri videoPath = srcIntent.getData();
                if(videoPath != null){
                    // The single URI becomes a one-element mutable list, and index 0 selects it as
                    // the starting item.
                    ArrayList<Uri> videoList = new ArrayList<>(Collections.singletonList(videoPath));
                    VideoPlayerActivity.startVideoPlayer(activity, videoList, 0, true);
                    activity.overridePendingTransition(0, 0);
                    result = true;
                    logger.debug("Jump to VideoPlayerActivity");
                }
            }
            else if(".alias.LandingForAudioPlayerActivity".equalsIgnoreCase(className)){
                Uri audioPath = srcIntent.getData();
                if(audioPath != null){
                    final ArrayList<Uri> videoList = new ArrayList<>(Collections.singletonList(audioPath));
                    AudioPlayerActivity.start(activity, videoList, 0, true);
                    activity.overridePendingTransition(0, 0);
                    result = true;
                    logger.debug("Jump to AudioPlayerActivity");
                }
            }

            // result is still false when the alias matches none of the four names, or when its
            // branch needs a data URI and gets null; the caller then sees no jump.
            if(result){
                logger.debug("It is jump intent");
            }
            return result;
        }
        return false;
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
