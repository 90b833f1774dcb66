/*
 * Handles the confirm button of the photo viewer's delete dialog. It may first copy the file to
 * the recycle bin, then deletes the document through its content uri and asks the media scanner to
 * rescan the path. If the delete succeeded, it removes the current page from the pager adapter and
 * finishes the activity once no pages remain. Every click sends an ACT_Delete analytics event with
 * the file's MIME type.
 */
package app.listener;

import analytics.Analytics;
import app.base.MediaScanListener;
import app.base.UriPaths;
import app.documents.DocumentOperations;
import app.storage.DeleteConfirmView;
import app.util3.DocumentCopyUtils;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.PhotoViewListener;
import fileexplorer.model.DocumentInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {

    public final PhotoViewActivity activity;
    public final DeleteConfirmView viewHolder;
    public final DocumentInfo fileInfo;
    /**
     * When true, no recycle bin copy is made, whatever the checkbox says.
     */
    public final boolean fromRecent;

    public DeleteFileClickListener(PhotoViewActivity activity, DeleteConfirmView viewHolder,
                                   DocumentInfo fileInfo, boolean fromRecent) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.fileInfo = fileInfo;
        this.fromRecent = fromRecent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Delete this file
        boolean toRecycleBin = viewHolder.recycleBinCheckBox.isChecked();
        // The copy must come before the delete, while the source still exists. It needs
        // non-internal storage, a file not opened from recent, and the checkbox checked. The
        // target folder is named after the current time in milliseconds.
        if (!activity.isInternalStorage && !fromRecent && toRecycleBin) {
            String toDirName = String.valueOf(System.currentTimeMillis());
            DocumentCopyUtils.copyToRecycleBin(activity, fileInfo, toDirName);
        }

        java.io.File file = fileInfo.path != null ? new File(fileInfo.path) : null;
        // A path that no longer exists counts as deleted, and deleteDocument is not called. With a
        // null path, the result comes only from deleteDocument on derivedUri.
        boolean deleted = (file != null && !file.exists()) || DocumentOperations.deleteDocument(activity.getContentResolver(), fileInfo.derivedUri);
        // The rescan runs whether or not the delete succeeded. The single file becomes a one-entry
        // path array for scanFile.
        if (fileInfo.path != null) {
            List<File> files = Collections.singletonList(file);
            String[] paths = new String[files.size()];
            Iterator<File> iterator = files.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                paths[index] = iterator.next().getPath();
                index++;
            }
            UriPaths.logger.info("scanFiles, size: " + files.size());
            MediaScannerConnection.scanFile(activity, paths, null, new MediaScanListener());
        }
        if (deleted) {
            activity.isResultChanged = true;

            // 删除成功后，更新ViewPager中的Adapter以及Views，避免View和文件不一致的情况
            PhotoViewActivity.PhotoPagerAdapter adapter = activity.pagerAdapter;
            // Removes the entry at the pager's current position. This relies on the adapter's
            // document list being in page order.
            int curIndex = activity.viewPager.getCurrentItem();
            List<DocumentInfo> documents = adapter.documents;
            documents.remove(curIndex);
            adapter.notifyItemRemoved(curIndex);

            if (documents.isEmpty()) {
                PhotoViewActivity.PhotoPagerAdapter.PageTapListener tapListener = adapter.pageListener;
                // With no page listener set, the activity stays open with zero pages.
                if (tapListener != null) {
                    // 所有文件都删除完后，结束Activity
                    ((PhotoViewListener) tapListener).activity.finish();
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("MimeType", fileInfo.mimeType);
        Analytics.getInstance().sendEvent("ACT_Delete", map);

    }

}
