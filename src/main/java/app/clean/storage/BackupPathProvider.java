/*
 * Builds the backup folder path under external storage. Also keeps a lazily created singleton that
 * holds the application context. The path comes from a static method and does not depend on the
 * instance.
 */
package app.clean.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import app.core.Logger2;
import app.task.LogUtil;
import clean.lib.application.ApplicationDelegateManager;

import java.io.File;

public final class BackupPathProvider {
    public static final Logger2 LOG = Logger2.forClass(BackupPathProvider.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile BackupPathProvider instance;
    public final Context context;

    public BackupPathProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BackupPathProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (BackupPathProvider.class) {
                if (instance == null) {
                    instance = new BackupPathProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes a builder holding the external storage root and a separator to LogUtil.concat,
     * together with the configured appName and _Backup. It reads
     * ApplicationDelegateManager.instance.config, so that instance must be set before this is
     * called.
     */
    public static String getBackupDirectory() {
        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        
        StringBuilder pathBuilder = new StringBuilder(externalStorage);
        pathBuilder.append(File.separator);
        
        return LogUtil.concat(pathBuilder,
                ApplicationDelegateManager.instance.config.appName, "_Backup");
    }

    /**
     * An empty event type: FallbackHandler posts one on the default EventBus when an app is
     * removed.
     */
    public static final class BackupMarker {
    }
}
