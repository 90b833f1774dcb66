/*
 * Static helpers for a file explorer's UI and files: toasts and snackbars, colour state lists and
 * blends, device-type checks, launching intents, and recursive size and file counts over a
 * directory tree. The methods share no state except the class logger. sendFeedback builds a mail
 * chooser and hands it to safeStartActivity. The TV check combines the system UI mode with a
 * hardware feature.
 */
package app.util3;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.safedk.android.utils.Logger;

import app.core.Logger2;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

public final class AppUtils extends BaseUtils {
    public static final Logger2 log = Logger2.forClass(AppUtils.class);
    /**
     * System feature name that isTelevision checks alongside the TV UI mode.
     */
    public static final String fireTvFeature = "amazon.hardware.fire_tv";

    static {
        StringBuilder formatBuilder = new StringBuilder(50);
        new Formatter(formatBuilder, Locale.getDefault());
    }

    public static void showToast(FragmentActivity context,int messageRef) {
        // The runnable runs at once on the caller's thread, so the toast is made on whatever
        // thread calls this method.
        Runnable displayRunnable = () -> Toast.makeText(context, context.getString(messageRef), Toast.LENGTH_LONG).show();
        displayRunnable.run();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        else {
            // True only when at least one activity matching the default category can handle the
            // intent; a null intent returns false before the package manager is asked.
            return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        }
    }

    public static ColorStateList buildColorStateList(Context context, int color) {
        // Because the enabled and not-enabled entries together match every state, the list
        // resolves to the one colour resource whatever the view's state, and the later entries are
        // never reached.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                        ContextCompat.getColor(context, color),
                        ContextCompat.getColor(context, color),
                        ContextCompat.getColor(context, color),
                        ContextCompat.getColor(context, color)
                }
        );
    }

    public static void sendFeedback(Activity context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "DV File Explorer Feedback");
        // The body suffix depends on the two device flags on MainApplication, checked in order;
        // with neither set no suffix is added.
        intent.putExtra(Intent.EXTRA_TEXT, "DV File Explorer Feedback" + (MainApplication.isTelevision ? " for Android TV" : MainApplication.isTvLikeDevice ? " for Wear OS" : "") + " v1.1.6\n");

        safeStartActivity(context, Intent.createChooser(intent, "Send Feedback"));
    }

    /**
     * Readable subdirectories are walked recursively, while files and unreadable subdirectories
     * add their own length. A plain file lists as null, so its length is returned; an empty or
     * unlistable directory gives 0.
     */
    public static long computeSize(File path) {
        long size = 0;
        if (path.listFiles() != null && path.listFiles().length > 0) {
            for (File p : path.listFiles())
                size += p.isDirectory() && p.canRead() ? computeSize(p) : p.length();
        } else if (!path.isDirectory()) {
            size = path.length();
        }
        return size;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed();
    }

    /**
     * Takes 90% of from and 10% of to per channel, truncating each; red 200 blended toward 100
     * gives 180 + 10 = 190. Alpha is dropped, since Color.rgb returns an opaque colour.
     */
    public static int blendColors(int from, int to) {
        final float inverseRatio = 0.9f;
        final float ratio = 1f - inverseRatio;
        float r = Color.red(from) * inverseRatio + Color.red(to) * ratio;
        float g = Color.green(from) * inverseRatio + Color.green(to) * ratio;
        float b = Color.blue(from) * inverseRatio + Color.blue(to) * ratio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public static void showToastMessage(FragmentActivity context, String message) {
        Runnable displayRunnable = () -> Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        displayRunnable.run();
    }

    /** Returns whether the app is running on a television: the TV UI mode, or a Fire TV. */
    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(fireTvFeature);
    }

    /** Returns whether the app is running on a watch. */
    public static boolean isWatch(Context appContext) {
        UiModeManager uiModeManager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_WATCH;
    }

    /**
     * Counts leaves: a plain file, an empty directory or an unlistable one each counts 1, so a
     * directory holding one file and one empty subdirectory gives 1 + 1 = 2.
     */
    public static int countFiles(File searchDir) {
        int count=0;
        if(!(searchDir.listFiles() != null && searchDir.listFiles().length > 0)) count=1;
        else for (File p : searchDir.listFiles()) count+=p.isDirectory()?countFiles(p):1;

        return count;
    }

    public static void showSnackbar(Activity activity, String string, int duration, String buttonString, View.OnClickListener onClickListener) {
        // The activity's layout must contain R.id.content_view to anchor the snackbar.
        final Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.content_view), string, duration);
        // The action button is the action view of the first child of the snackbar's root view.
        Button btn = ((Button)((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView());
        if(!TextUtils.isEmpty(buttonString))
        {
            snackbar.setAction(buttonString, onClickListener);
        }
        else {
            // With no label the button is hidden and its listener cleared, so no empty action
            // appears.
            btn.setVisibility(View.GONE);
            btn.setOnClickListener(null);
        }
        ((Button)((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView()).setTextColor(Color.WHITE);

        snackbar.show();
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /** A tint that is the normal colour, and the pressed colour while pressed. */
    public static ColorStateList createTintList(int normalColor, int pressedColor) {
        // Pressed comes first because a ColorStateList uses the first matching entry; the empty
        // set then matches any other state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, normalColor});
    }
}
