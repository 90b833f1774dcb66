/*
 * Watches the system clipboard for one application context and stores each new text clip as a
 * ClipContent through AddClipContentTask. getInstance builds the shared monitor, and
 * startListening registers clipChangedListener once. Each clipboard change then runs
 * recordPrimaryClip, which skips the app's own clear clips and empty text before queueing an
 * insert on the serial executor. isEnabled reads the user's setting from the current instance's
 * preferences.
 */
package app.clipboard2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.core.Logger2;

import clean.lib.clipboardmanager.model.ClipContent;

import task.AddClipContentTask;

/**
 * Records the clipboard history: while listening, every new primary clip with text is stored in
 * the clip_content table.
 */
public final class ClipboardMonitor {
    public static final Logger2 logger = Logger2.forClass(ClipboardMonitor.class);
    /**
     * Clips whose label starts with this are the app's own clears, not content to record.
     */
    public static final String CLEAR_LABEL_PREFIX = "clear_by_fc_";
    /**
     * Volatile, so a thread reading it outside the lock in getInstance sees a fully built monitor.
     */
    private static volatile ClipboardMonitor instance;

    public final Context appContext;
    public final ClipboardManager clipboardManager;
    public boolean isListening;
    public final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    recordPrimaryClip();
                }
            };

    private ClipboardMonitor(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held by the shared instance.
        this.appContext = context.getApplicationContext();
        this.clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The monitor of the application the context belongs to; a new application gets its own.
     */
    public static ClipboardMonitor getInstance(Context context) {
        // Checked twice, outside and inside the lock. The usual call skips synchronization, yet
        // two racing threads still build only one monitor. A different application context
        // replaces the instance.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            synchronized (ClipboardMonitor.class) {
                if (instance == null || instance.appContext != context.getApplicationContext()) {
                    instance = new ClipboardMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * The history setting of the clipboard manager; on unless the user turned it off.
     */
    public static boolean isEnabled() {
        ClipboardMonitor monitor = instance;
        // Before any getInstance call there is no context to read preferences from, so history
        // counts as off.
        if (monitor == null) {
            return false;
        }
        SharedPreferences prefs = monitor.appContext.getSharedPreferences("clipboard_manager", 0);
        // A missing key reads as true.
        return prefs == null || prefs.getBoolean("clipboard_manager_enabled", true);
    }

    public void startListening() {
        // Registers at most once. A second call while listening, or a device with no clipboard
        // service, does nothing.
        if (clipboardManager != null && !isListening) {
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
            isListening = true;
        }
    }

    /**
     * The text of the current primary clip, or null when there is none.
     */
    public String getPrimaryClipText() {
        if (clipboardManager == null) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        // A clip with no items counts as having no text.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read; coerceToText turns that item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(appContext);
        return text == null ? null : text.toString();
    }

    private void recordPrimaryClip() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // The clip or its description may be null, and then the label check is skipped.
        if (clip != null && clip.getDescription() != null) {
            CharSequence label = clip.getDescription().getLabel();
            // A label with this prefix marks a clear made by the app itself, so clearing the
            // clipboard does not add a history entry.
            if (label != null && label.toString().startsWith(CLEAR_LABEL_PREFIX)) {
                return;
            }
        }
        String text = getPrimaryClipText();
        // Null and empty text both stop here without a task.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        logger.debug("Clip changed, record it");
        AddClipContentTask task = new AddClipContentTask();
        task.clipboard = this;
        // The timestamp is taken at change time, not when the task later runs.
        task.content = new ClipContent(System.currentTimeMillis(), text);
        task.text = text;
        // One clip after another, so the history keeps the order in which clips were copied.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
