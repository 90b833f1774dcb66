/*
 * Holds two untyped fields whose meaning depends on the constructor: a database helper and
 * application context, a CloudMetaData folder and a String, or a DataHolder and a Provider for
 * get(). getPath2 and get cast these fields, so each works only on an instance built with the
 * matching pair; otherwise the cast throws ClassCastException.
 */
package db;

import data.DataFetcher;
import data.DataHolder;
import data.DataSource;
import app.database.DatabaseHelper;
import javax.inject.Provider;
import util.EventParams;

import android.content.Context;
import android.text.TextUtils;

import com.cloudrail.si.types.CloudMetaData;

public class BaseDao implements Provider {

    public Object dbHelper;
    public Object appContext;

    public BaseDao(Object dbHelper, Object appContext) {
        this.dbHelper = dbHelper;
        this.appContext = appContext;
    }

    public BaseDao(Context context, DatabaseHelper dbHelper) {

        // The application context is kept instead of the caller's context, so the DAO outlives no
        // activity.
        Context applicationContext = context.getApplicationContext();
        this.dbHelper = dbHelper;
        appContext = applicationContext;
    }

    /**
     * Builds a folder path under the parent's path. An empty or null appName keeps the parent path
     * as is. The separator is "/" only when the parent path lacks a trailing slash, so a parent
     * path of "/" gets no doubled slash.
     */
    public BaseDao(BaseDao parent, String appName) {
        String parentPath = parent.getPath2();
        StringBuilder sb = new StringBuilder().append(parent.getPath2());
        String pathAddition;
        if (TextUtils.isEmpty(appName)) {
            pathAddition = "";
        } else {
            StringBuilder builder = new StringBuilder();
            String separator = "";
            if (!parentPath.endsWith("/")) {
                separator = "/";
            }

            pathAddition = EventParams.appendPath(builder, separator, appName);
        }

        String fullPath = sb.append(pathAddition).toString();
        CloudMetaData cloudMetaData = new CloudMetaData();
        dbHelper = cloudMetaData;
        cloudMetaData.setPath(fullPath);
        cloudMetaData.setFolder(true);
        // The parent's second field must hold a String or null, or this cast throws.
        appContext = (String) parent.appContext;
    }

    public BaseDao() {
    }

    public final String getPath2() {
        return ((CloudMetaData)dbHelper).getPath();
    }

    @Override
    public final Object get() {

        // A null context is rejected with an exception instead of being passed on to DataFetcher.
        Context context = (Context)(((DataHolder) dbHelper).source.context);
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Each call builds a new DataFetcher, taking a fresh value from the stored Provider.
        return new DataFetcher(context, (DataSource) ((Provider)appContext).get());
    }
}
