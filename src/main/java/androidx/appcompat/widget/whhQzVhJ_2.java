/*
 * One Runnable with a kind chosen at construction runs one of several screen steps, casting target
 * to the type that branch needs. A mismatch fails the cast, and an unknown kind throws. Database
 * reads and writes happen on the thread that runs it. The recycle bin and break-in branches return
 * their results to the main thread through a handler.
 */
package androidx.appcompat.widget;

import android.content.ContentValues;

import clean.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

import miberia.BrowserDataView;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import adapters.NotificationJunkAdapter;
import app.dialog.AdTimer;
import app.dialog.AppOpenAdTimer;
import app.recyclebin2.RecycleBinDao;
import app.screenshot.RecycleBinGroup;

import clean.lib.mireria.ui.activity.CleanJunkActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.screenshotclean.model.RecycleBinScreenshot;
import clean.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import contract.ActivityCallback;

import fileexplorer.filemanager.ds.R;

import antivirus.report.VirusScanner;
import antiviruscontract.AntivirusMainView;
import app.briroria.DispatchTask;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter;

import java.util.ArrayList;
import java.util.List;

import telsara.listener.MainCleanResultRunnable;

/**
 * Step shared by several screens: kind picks the step and the type target is cast to.
 */
public final class whhQzVhJ_2 implements Runnable {
    public final Object target;
    public final int kind;

    public whhQzVhJ_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // The antivirus file scan is done: its row shows how many risky files it found.
                VirusScanner scanner = (VirusScanner) this.target;
                // No listener means no screen, so the step ends. A null view skips the update.
                if (scanner.listener == null) {
                    return;
                }
                AntivirusMainView view = (AntivirusMainView) ((AntivirusMainPresenter.ScanListener) scanner.listener).presenter.view;
                if (view != null) {
                    view.setFileProgressValue(scanner.resultLists.fileThreats.size());
                }
                return;
            }
            case 6: {
                // The break-in reports are read on this thread; the alert list shows them on the
                // main thread.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) this.target;
                // queryAlerts runs here, before posting, so the main thread only receives its
                // result wrapped in a DispatchTask.
                presenter.handler.post(new DispatchTask(0, presenter, presenter.alertStore.queryAlerts()));
                return;
            }
            case 7: {
                // The after-unlock screen was seen: its break-in alerts are no longer new.
                BreakInAlertsAfterUnlockPresenter presenter = (BreakInAlertsAfterUnlockPresenter) this.target;
                ContentValues values = new ContentValues();
                values.put("is_new", 0);
                // Every row still marked new is set to 0 in one update, not just the rows this
                // screen listed.
                presenter.alertStore.records.dbHelper.getWritableDatabase().update("break_in_report", values, "is_new = ?", new String[]{"1"});
                return;
            }
            case 12: {
                // The speed test's ping failed: the test server cannot be reached.
                ((BrowserDataView) this.target).showEmptyView();
                return;
            }
            case 13: {
                // The traffic list was sorted again: it is shown from its first row.
                ((NetworkTrafficMainActivity) this.target).recyclerView.scrollToPosition(0);
                return;
            }
            case 15: {
                // Reads the screenshot recycle bin and groups its entries by the days left before
                // they are purged (seven days after deletion), soonest first.
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.target;
                RecycleBinDao dao = presenter.fileManager.recycleBinDao;
                Context context = presenter.fileManager.context;
                // One now is taken for the whole pass, so all entries are aged against the same
                // instant.
                long now = System.currentTimeMillis();
                SparseArray<ArrayList<RecycleBinScreenshot>> byDaysLeft = new SparseArray<>();
                // try-with-resources closes the cursor even if reading a row throws. Rows come
                // newest deletion first, and that order is kept inside each day's list.
                try (Cursor cursor = dao.getDatabase().getReadableDatabase().query("screenshot_recycle_bin", null,
                        null, null, null, null, "deleted_time DESC")) {
                    while (cursor.moveToNext()) {
                        RecycleBinScreenshot screenshot = RecycleBinDao.fromCursor(cursor);
                        // Whole days elapsed are truncated: deleted 2.5 days ago gives 7 - 2 = 5
                        // days left. Deleted 7 or more days ago gives 0 or less, and the entry is
                        // skipped.
                        int daysLeft = 7 - (int) ((now - screenshot.deletedTime) / 86400000L);
                        if (daysLeft > 0) {
                            ArrayList<RecycleBinScreenshot> list = byDaysLeft.get(daysLeft);
                            if (list == null) {
                                list = new ArrayList<>();
                                byDaysLeft.put(daysLeft, list);
                            }
                            list.add(screenshot);
                        }
                    }
                }
                final List<RecycleBinGroup> groups = new ArrayList<>();
                // Walking 1 through 7 orders the groups soonest purge first. A day with no entries
                // gets no group, and any count above 7 is collected but never shown.
                for (int daysLeft = 1; daysLeft <= 7; daysLeft++) {
                    ArrayList<RecycleBinScreenshot> list = byDaysLeft.get(daysLeft);
                    if (list != null) {
                        // Each label is the left_day string formatted with its day count.
                        groups.add(new RecycleBinGroup(daysLeft, context.getString(R.string.left_day, daysLeft), list));
                    }
                }
                // The view is read when the post runs, so a screen detached in the meantime
                // receives nothing.
                presenter.mainHandler.post(() -> {
                    ActivityCallback view = (ActivityCallback) presenter.view;
                    if (view != null) {
                        view.setScreenshots(groups);
                    }
                });
                return;
            }
            case 10: {
                // No app-open ad came in time: the back-to-front landing closes.
                ((AppOpenAdTimer) this.target).activity.finishAfterAd();
                return;
            }
            case 11: {
                // No app-open ad came in time: the landing goes on to the screen it opens next.
                ((AdTimer) this.target).activity.afterShowAppOpenAd();
                return;
            }
            case 14: {
                // The notification cleaner's clean animation: the cleaned notifications leave the
                // list (a row telling the cleaner was turned on stays), then the finished state
                // shows.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) this.target;
                NotificationJunkAdapter adapter = activity.junkAdapter;
                // The count is taken before the cursor is cleared. With 6 rows before and 1 left
                // after, notifyItemRangeRemoved(1, 5) removes rows 1 to 5.
                int count = adapter.getItemCount();
                adapter.setCursor(null);
                adapter.notifyItemRangeRemoved(adapter.getItemCount(), count - adapter.getItemCount());
                // The finished state follows 500 ms later through the activity's handler, so the
                // removal is seen before it.
                activity.handler.postDelayed(new MainCleanResultRunnable(activity, 1), 500);
                return;
            }
            case 8: {
                // The junk clean screen shows its result once the cleaned size is known.
                ((CleanJunkActivity) this.target).showResult(false);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
