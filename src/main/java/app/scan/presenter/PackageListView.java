/*
 * A view contract that shows a loading state, or a package list with a highlighted subset.
 */
package app.scan.presenter;

import android.content.Context;

public interface PackageListView extends mvp.BaseView {
    void showPackages(java.util.ArrayList packages, java.util.HashSet highlighted);

    Context getContext();

    void showLoading();
}
