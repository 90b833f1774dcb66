/*
 * checkInstalled empties the view's list, loads the apps through InstalledAppsLoader on a new
 * thread and posts the loaded list to the main thread. showInstall writes one app's setting
 * through AppListAdapter.saveInterceptType. Both return at once when no view is attached.
 */
package clean.lib.notificationclean.ui.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import adapters.AppListAdapter;

import app.core.Logger2;
import app.notification.cache.InstalledAppsLoader;

import java.util.List;

import model.AdItem;

import mvp.BasePresenter2;

import source.LoadSource;

import ui.contract.AppInstallView;
import ui.contract.NativeAdView2;

/**
 * Presenter of the notification cleaner settings: lists the launcher apps with their intercept
 * setting (read on a worker thread) and stores a changed setting.
 */
public class NotificationCleanSettingPresenter extends BasePresenter2<NativeAdView2> implements AppInstallView {
    public static final Logger2 logger = Logger2.forClass(NotificationCleanSettingPresenter.class);

    @Override
    public void checkInstalled(PackageManager pm) {
        NativeAdView2 view = this.view;
        if (view == null) {
            return;
        }
        // The list is cleared first so it shows empty while the load runs on the background
        // thread.
        view.clearItems();
        final InstalledAppsLoader loader = new InstalledAppsLoader(pm, view.getContext().getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                loader.loadApps(new LoadSource.UsageCallback<List<AdItem>>() {
                    @Override
                    public void onLoaded(final List<AdItem> apps) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view is read again at delivery because it may have been
                                // detached during the load; in that case the list is dropped.
                                NativeAdView2 current = NotificationCleanSettingPresenter.this.view;
                                if (current != null) {
                                    current.showItems(apps);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void showInstall(AdItem item) {
        NativeAdView2 view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        AppListAdapter.saveInterceptType(context, item);
    }
}
