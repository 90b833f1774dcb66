/*
 * Contract the app-list pages use to reach their activity's shared list, their adapter callback
 * and the usage access state.
 */
package fragment;

import java.util.List;

import app.backup.AppListAdapter;
import model.AppInfo;

/**
 * Activity that hosts the app-list pages: it hands each page the callback of its list and the
 * shared app list, and says whether the pages must ask for usage access.
 */
public interface FragmentHost {

    AppListAdapter.AppManagerCallback getAppManagerCallback();

    List<AppInfo> getAppList();

    /**
     * True while usage access is missing, so sizes and last-used times cannot be read.
     */
    boolean isUsageAccessMissing();
}
