/*
 * Runs one of two deferred actions chosen by taskId. With id 0, target is a
 * DirectoryFragment.ItemLongClickHandler and data is the anchor view: the code builds the
 * directory popup menu for the document at position, hides the entries the document or the
 * fragment's read-only state rule out, and shows it. Any other id treats target as a
 * DrmSessionEventListener.EventDispatcher and data as a listener, and passes both with position to
 * nvJULBLc. If the id and the objects do not match, a ClassCastException is thrown.
 */
package app.explorer.network;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.core.Logger2;
import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import explorer.ParallelTaskRunner;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.HashMap;

public final class DirectoryPopupTask implements Runnable {

    public final int taskId;
    public final Object target;
    public final Object data;
    public final int position;

    public DirectoryPopupTask(Object target, Object data, int position, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void run() {
        // Task 0 shows the popup menu of a directory item; any other id dispatches a DRM session event.
        switch (taskId) {
            case 0: {
                DirectoryFragment.ItemLongClickHandler target = (DirectoryFragment.ItemLongClickHandler) this.target;
                View view = (View) data;
                Logger2 log = DirectoryFragment.LOG;
                DirectoryFragment fragment = target.fragment;
                PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
                menu.getMenuInflater().inflate(R.menu.popup_directory, menu.getMenu());
                // Item clicks go to a ParallelTaskRunner bound to the fragment and position, so
                // the chosen action applies to the same row.
                menu.setOnMenuItemClickListener(new ParallelTaskRunner(fragment, position));
                MenuItem shareItem = menu.getMenu().findItem(R.id.menu_share);
                MenuItem deleteItem = menu.getMenu().findItem(R.id.menu_delete);
                MenuItem renameItem = menu.getMenu().findItem(R.id.menu_rename);
                MenuItem copyItem = menu.getMenu().findItem(R.id.menu_copy);
                MenuItem cutItem = menu.getMenu().findItem(R.id.menu_cut);
                MenuItem compressItem = menu.getMenu().findItem(R.id.menu_compress);
                MenuItem uncompressItem = menu.getMenu().findItem(R.id.menu_uncompress);
                MenuItem bookmarkItem = menu.getMenu().findItem(R.id.menu_bookmark);
                // The document is read from the adapter when the menu is built, so position must
                // still be valid there.
                DocumentInfo info = fragment.adapter.getDocument(position);
                String[] archiveTypes = MimeTypes.ARCHIVE_TYPES;
                // isArchive decides which of compress and uncompress can appear: only uncompress
                // for an archive, otherwise only compress, and neither when the document lacks
                // archive support or the fragment is read-only.
                boolean isArchive = MimeTypes.matchesAny(info.mimeType, archiveTypes);
                // These three items are null-checked, but share, delete, rename, copy and cut
                // below are not, so the menu must contain those five.
                if (compressItem != null) {
                    compressItem.setVisible(info.supportsArchive() && !isArchive && !fragment.readOnly);
                }
                if (uncompressItem != null) {
                    uncompressItem.setVisible(info.supportsArchive() && isArchive && !fragment.readOnly);
                }
                if (bookmarkItem != null) {
                    boolean showBookmark;
                    // Bookmarks are offered only for directories whose flags include 0x100000.
                    if ((info.flags & 0x100000) != 0) {
                        String mimeType = info.mimeType;
                        HashMap<String, String> typeMap = MimeTypes.TYPE_MAP;
                        // Even with the flag set, the item stays hidden for anything that is not a
                        // directory or when the fragment is read-only.
                        showBookmark = MimeTypes.matches("vnd.android.document/directory", mimeType)
                                && !fragment.readOnly;
                    } else {
                        showBookmark = false;
                    }
                    bookmarkItem.setVisible(showBookmark);
                }
                // Share is always shown, while delete, copy and cut follow the document's own
                // support checks.
                shareItem.setVisible(true);
                deleteItem.setVisible(info.isDeleteSupported());
                // Rename is offered only when the document's flags include 0x40.
                renameItem.setVisible((info.flags & 0x40) != 0);
                copyItem.setVisible(info.isCopySupported());
                cutItem.setVisible(info.isMoveSupported());
                menu.show();
                break;
            }
            default: {
                DrmSessionEventListener.EventDispatcher target = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener listener = (DrmSessionEventListener) data;
                DrmSessionEventListener.EventDispatcher.nvJULBLc(target, listener, position);
            }
        }
    }
}
