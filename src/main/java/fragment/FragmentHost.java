package fragment;

import app.backup.AppListAdapter;

/**
 * Activity that hosts the app-list pages: it hands each page the callback of its list and says
 * whether the pages must ask for usage access.
 */
public interface FragmentHost {

    AppListAdapter.AppManagerCallback getAppManagerCallback();

    boolean shouldShowGrantUsage();
}
