/*
 * Runs one of several jobs picked by kind, so a single Runnable type can be posted to a handler
 * for unrelated work. Kind 0 takes a file scan result and a position from the scan callback and
 * records a threat when the result qualifies. It then pushes progress, the scanning path and, at
 * 100 or more, the final file counts to the antivirus screen. Kinds 1 to 3 forward target,
 * argument and position to outside methods. Every other kind builds and shows the long-click popup
 * menu for a directory list item, trimming its items by the item's type and flags.
 */
package antivirus.report;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import clean.lib.antivirus.model.VirusRiskThreatData;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.common.avengine.model.ScanResult;

import com.applovin.impl.gc;
import com.applovin.impl.z6;

import app.explorer.network.DirectoryFragment;
import explorer.ParallelTaskRunner;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import app.util3.MimeTypes;
import app.util3.StoragePermissions;

import antiviruscontract.AntivirusMainView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of several small tasks; {@link #kind} selects which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run; 0 to 3 are specific jobs, and any other value falls to the
     * popup-menu branch.
     */
    public final int kind;
    /**
     * Target and argument are cast in run to the types each kind expects; a mismatch throws
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target;
    public final Object argument;
    /**
     * This is scan progress for kind 0, where 100 or more marks the end, and the list position of
     * the long-pressed item in the default branch. For kinds 1 to 3 it is a plain int passed
     * through.
     */
    public final int position;

    /**
     * Argument order is target, argument, position, kind; the three-argument overload below fixes
     * kind to 1.
     */
    public DispatchRunnable(final Object target, final Object argument, final int position, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int position = this.position;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // File scan result: record threats and update the antivirus screen
                final VirusScanner.FileScanCallback callback = (VirusScanner.FileScanCallback) target;
                final ScanResult result = (ScanResult) argument;
                final VirusScanner scanner = callback.scanner;
                // With no listener set, the result is dropped entirely, including the progress
                // update.
                if (scanner.listener != null) {
                    final ArrayList threatRisks = scanner.threatRisks;
                    String path;
                    // A null result still advances progress below, just without a scanning path.
                    if (result != null) {
                        path = result.path;
                        // Only finished results (scan state 2) with a score above 6 are recorded as threats;
                        // all other results only move the progress.
                        if (result.scanState == 2 && result.score > 6) {
                            VirusScanner.LOG.debug("Found threat of file, score: " + result.score);
                            // threatRisks is the same list object as resultLists.fileThreats, so this
                            // add is also seen through resultLists.
                            threatRisks.add(new VirusRiskThreatData(R.drawable.ic_vector_file_virus, 8, result.path,
                                    result.summary, result.virusName));
                            final VirusScanner.ScanListener listener = scanner.listener;
                            // The file progress number is the size of the file threat list, while
                            // the icon update below uses resultLists.getThreatCount().
                            final int size = threatRisks.size();
                            // The listener is cast to AntivirusMainPresenter.ScanListener, so
                            // any other ScanListener implementation fails here with
                            // ClassCastException.
                            final AntivirusMainView view = ((AntivirusMainPresenter.ScanListener) listener).presenter.view;
                            if (view != null) {
                                view.setFileProgressNum(size);
                            }
                            final VirusScanner.ScanListener listener2 = scanner.listener;
                            final int totalCount = scanner.resultLists.getThreatCount();
                            final AntivirusMainPresenter presenter = ((AntivirusMainPresenter.ScanListener) listener2).presenter;
                            final AntivirusMainView presenterView = presenter.view;
                            // recordRiskIssueCount runs only when a view is attached, so threats
                            // found while detached are not recorded through it.
                            if (presenterView != null) {
                                presenter.recordRiskIssueCount(totalCount);
                                presenterView.updateThreatIcons(totalCount);
                            }
                        }
                    } else {
                        path = null;
                    }
                    final AntivirusMainPresenter.ScanListener scanListener = (AntivirusMainPresenter.ScanListener) scanner.listener;
                    final AntivirusMainView view = scanListener.presenter.view;
                    if (view != null) {
                        // calculateCount(4, position) turns this step's progress into the value
                        // displayed; the same call with 100 is used at completion.
                        view.updateProgressDisplay(scanListener.options.calculateCount(4, position));
                        if (!TextUtils.isEmpty(path)) {
                            view.showScanningPath(path);
                        }
                    }
                    // Every position from 100 upward triggers the completion update, so a callback
                    // that reports 100 twice updates the final counts twice.
                    if (position >= 100) {
                        VirusScanner.LOG.debug("Found file risk size: " + threatRisks.size());
                        final VirusScanner.ScanListener listener = scanner.listener;
                        final int size = threatRisks.size();
                        final AntivirusMainPresenter.ScanListener finishedListener = (AntivirusMainPresenter.ScanListener) listener;
                        final AntivirusMainView finishedView = finishedListener.presenter.view;
                        if (finishedView != null) {
                            finishedView.setFileProgressValue(size);
                            finishedView.updateProgressDisplay(finishedListener.options.calculateCount(4, 100));
                        }
                    }
                }
                return;
            }
            // Kinds 1 to 3 only unpack and forward their fields; what happens next is decided by
            // the called methods.
            case 1:
                gc.nvJULBLc((CopyOnWriteArraySet) target, position, (gc.a) argument);
                return;
            case 2:
                z6.a.dxCNPHof((z6.a) target, (z6) argument, position);
                return;
            case 3: {
                final com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2 eventSource = (com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2) target;
                final com.google.android.exoplayer2.drm.gngQmHsr_2 eventTarget = (com.google.android.exoplayer2.drm.gngQmHsr_2) argument;
                final int index = eventSource.nvJULBLc;
                eventTarget.JfuuieUM(index, eventSource.PmWuSOdO, position);
                return;
            }
            default: {
                // Long click on a list item: show its popup menu
                final DirectoryFragment.ItemLongClickHandler handler = (DirectoryFragment.ItemLongClickHandler) target;
                final View view = (View) argument;
                final DirectoryFragment fragment = handler.fragment;
                // The popup is anchored to the pressed view and built from the fragment's
                // activity.
                final PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
                // App roots get the app menu and every other root the directory menu; the same
                // check decides which items are adjusted below.
                final int menuRes = fragment.root.isAppRoot() ? R.menu.popup_apps : R.menu.popup_directory;
                popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
                // Menu clicks go to a ParallelTaskRunner that carries the fragment and the item
                // position.
                popupMenu.setOnMenuItemClickListener(new ParallelTaskRunner(fragment, position));
                if (fragment.root.isAppRoot()) {
                    // These items are used without null checks, so popup_apps must define open,
                    // delete and save.
                    final MenuItem openItem = popupMenu.getMenu().findItem(R.id.menu_open);
                    final MenuItem deleteItem = popupMenu.getMenu().findItem(R.id.menu_delete);
                    final MenuItem saveItem = popupMenu.getMenu().findItem(R.id.menu_save);
                    openItem.setVisible(true);
                    saveItem.setVisible(true);
                    // Delete appears only while storage permission is granted; open and save are
                    // always shown.
                    deleteItem.setVisible(StoragePermissions.hasStoragePermission(fragment.getActivity()));
                } else {
                    final MenuItem shareItem = popupMenu.getMenu().findItem(R.id.menu_share);
                    final MenuItem deleteItem = popupMenu.getMenu().findItem(R.id.menu_delete);
                    final MenuItem renameItem = popupMenu.getMenu().findItem(R.id.menu_rename);
                    final MenuItem copyItem = popupMenu.getMenu().findItem(R.id.menu_copy);
                    final MenuItem cutItem = popupMenu.getMenu().findItem(R.id.menu_cut);
                    final MenuItem compressItem = popupMenu.getMenu().findItem(R.id.menu_compress);
                    final MenuItem uncompressItem = popupMenu.getMenu().findItem(R.id.menu_uncompress);
                    final MenuItem bookmarkItem = popupMenu.getMenu().findItem(R.id.menu_bookmark);
                    // The lookup by position assumes the adapter still holds the same list as when
                    // the long press happened.
                    final DocumentInfo item = fragment.adapter.getDocument(position);
                    final String[] archiveMimeTypes = MimeTypes.ARCHIVE_TYPES;
                    // An item counts as an archive when its MIME type matches any entry of
                    // ARCHIVE_TYPES; this choice splits compress from uncompress.
                    final boolean isArchive = MimeTypes.matchesAny(item.mimeType, archiveMimeTypes);
                    // Compress, uncompress and bookmark are null-checked, so popup_directory may
                    // leave them out; the other five items must exist.
                    if (compressItem != null) {
                        // A regular non-archive file in a writable view can be compressed and a
                        // regular archive can be uncompressed; read-only views show neither.
                        compressItem.setVisible(item.isRegularFile() && !isArchive && !fragment.readOnly);
                    }
                    if (uncompressItem != null) {
                        uncompressItem.setVisible(item.isRegularFile() && isArchive && !fragment.readOnly);
                    }
                    if (bookmarkItem != null) {
                        // Bookmark needs flag bit 0x100000 set, a directory MIME type and a
                        // writable view, all three together.
                        bookmarkItem.setVisible((item.flags & 0x100000) != 0
                                && MimeTypes.matches("vnd.android.document/directory", item.mimeType)
                                && !fragment.readOnly);
                    }
                    shareItem.setVisible(true);
                    deleteItem.setVisible(item.isDeleteSupported());
                    // Rename follows flag bit 0x40 directly, while delete, copy and cut ask the
                    // document.
                    renameItem.setVisible((item.flags & 0x40) != 0);
                    copyItem.setVisible(item.isCopySupported());
                    cutItem.setVisible(item.isMoveSupported());
                }
                popupMenu.show();
                return;
            }
        }
    }

    public DispatchRunnable(final CopyOnWriteArraySet target, final int position, final gc.a argument) {
        this.kind = 1;
        this.target = target;
        this.position = position;
        this.argument = argument;
    }
}
