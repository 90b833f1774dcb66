/*
 * Turns the recommend_to_lock_apps string array into AlertImageKey objects through a process-wide
 * instance built on the first getInstance call. Each getLockApps call reads the resources again
 * and returns a new list that the caller may sort or filter.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;

import app.lock.model.AlertImageKey;

import java.util.ArrayList;

import fileexplorer.filemanager.ds.R;

/**
 * The apps recommended for locking (messaging, mail, photos and the like), in the order they are
 * offered: the setup screen puts the installed ones first, and the lock reminder names them.
 */
public final class LockAppsManager {

    @SuppressLint("StaticFieldLeak")
    public static volatile LockAppsManager instance;
    public final Context appContext;

    public LockAppsManager(Context context) {
        // The application context is kept, so the static instance holds no activity.
        appContext = context.getApplicationContext();
    }

    public static LockAppsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockAppsManager.class) {
                if (instance == null) {
                    instance = new LockAppsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The recommended packages, installed or not.
     */
    public ArrayList<AlertImageKey> getLockApps() {
        String[] packages = appContext.getResources().getStringArray(R.array.recommend_to_lock_apps);
        // The list is sized to the array and keeps the array's order. An empty array gives an
        // empty list, and labels stay unset until refresh is called on each key.
        ArrayList<AlertImageKey> apps = new ArrayList<>(packages.length);
        for (String packageName : packages) {
            apps.add(new AlertImageKey(packageName));
        }
        return apps;
    }
}
