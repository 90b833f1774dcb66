/*
 * Static helpers for the explorer's storage and copy work. findRoot rebuilds the storage roots
 * from the volumes on every call, using one volume listing on regular devices and another on
 * televisions. It returns the root whose directory is the longest prefix of a path, and
 * getDocumentId turns that match into a "rootId:relative/path" id. copyRecursive walks a source
 * tree into a destination and hands each file to copyFile. copyFile records copied and failed
 * paths in caller-owned lists and removes output when the copy is cancelled.
 */
package app.base;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.os.EnvironmentCompat;

import org.greenrobot.eventbus.EventBus;
import app.text.ContentProviderUtils;
import app.core.Logger2;
import app.core.MainThread2;
import app.main.AppPrefs;
import app.documents.DocumentOperations;
import events.FileChangedEvent;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util3.AppUtils;
import app.util3.DocumentCopyUtils;
import app.util3.StorageVolumeInfo;
import app.util3.StorageVolumeManager;
import app.util3.VolumeDetails;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.provider.ExternalStorageProvider.StorageRoot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class FileUtil {
    public static final Logger2 logger = Logger2.forClass(FileUtil.class);

    /**
     * Any call to this constructor throws, so the class is used through its static members.
     */
    public FileUtil(){
        throw new IllegalStateException("You should not create a FEUtil instance");
    }

    /**
     * Returns the root whose directory (visiblePath when firstPath is true, else path) is the
     * longest string prefix of target, or null if none matches. Example: with roots at
     * /storage/emulated/0 (19 chars) and /storage/emulated/0/Documents (29 chars), target
     * /storage/emulated/0/Documents/a.pdf matches both, and the 29-char root wins. The test is a
     * raw string prefix, not a match on path segments.
     */
    public static StorageRoot findRoot(Context context, String target, boolean firstPath) {
        StorageRoot candidateRoot = null;
        SimpleArrayMap<String, StorageRoot> rootsMap = null;
        String rootId = null;

        int i, maxLength;
        StorageRoot root;
        File rootDir;
        String rootPath;

        if (!AppUtils.isTelevision(context)) {
            rootsMap = new ArrayMap<String, StorageRoot>();

            String rootUuid;
            String rootVolumeName;
            String rootName;
            VolumeDetails primaryVolume = null;
            
            final StorageVolumeManager storageManager = new StorageVolumeManager(context);

            ArrayList<VolumeDetails> volumes = storageManager.getVolumes();
            for(VolumeDetails volume:volumes){
                final int volumeType = volume.state;
                // Only volumes with state 2 or 3 become roots. Type 0 gets the id "secondary" plus
                // fsUuid and its volume description as title, type 2 gets the fixed id "primary",
                // and any other type is skipped.
                if ((volumeType == 2) || (volumeType == 3)) {

                    final int volumeStorageType = volume.type;
                    rootVolumeName = volume.id;
                    if (volumeStorageType == 0) {
                        rootUuid = "secondary" + volume.fsUuid;
                        rootName = StorageVolumeManager.getVolumeDescription(context, volume);

                    } else if (volumeStorageType == 2) {
                        rootUuid = "primary";
                        // The "emulated" volume is titled with the internal-storage string; any
                        // other type-2 volume takes the description of its private volume.
                        if ("emulated".equals(rootVolumeName)) { // Root's volume name
                            rootName = context.getString(R.string.root_internal_storage);
                        } else {
                            rootName = StorageVolumeManager.getVolumeDescription(context, storageManager.getPrivateVolume(volume));
                        }
                    }else{ // unknown volume type
                        continue;
                    }
                    if (TextUtils.isEmpty(rootUuid)) {
                        logger.debug("Missing UUID for " + rootVolumeName + "; skipping");
                        continue;
                    }
                    // The first volume to claim an id wins; a later one with the same id, such as
                    // a second type-2 volume, is logged and skipped.
                    if (rootsMap.containsKey(rootUuid)) {
                        logger.warn("Duplicate UUID " + rootUuid + " for " + rootVolumeName + "; skipping", null);
                        continue;
                    }

                    root = new StorageRoot();
                    rootsMap.put(rootUuid, root);

                    // ---------------- The following are properties of root ----------------

                    root.rootId = rootUuid; // root id
                    root.flags = 26;

                    logger.debug("Disk for root " + rootUuid + " is " + volume.disk);
                    // A volume without disk details gets no disk-derived bit. When its disk has
                    // both flag 4 and flag 8, only the bit for 4 is added.
                    if(volume.disk != null) {
                        if ((volume.disk.flags & 4) != 0) {
                            root.flags |= 0x80000;
                        } else if ((volume.disk.flags & 8) != 0) {
                            root.flags |= 0x100000;
                        }
                    }
                    // A volume with mount flag 1 is remembered as primaryVolume, the last such
                    // volume seen wins, and it decides the extra documents root after the loop.
                    if ((volume.mountFlags & 1) != 0) {
                        root.flags |= 0x20000;
                        primaryVolume = volume;
                    }

                    if (volume.isWritable()){
                        root.flags |= 0x4000001;
                    }
                    
                    root.title = rootName; // root name
                    if (volumeStorageType == 0){
                        root.flags |= 0x40000;
                    }

                    // path and visiblePath both come from getPath here; only the documents root
                    // below gives them different values.
                    root.path = volume.getPath(); // root dir
                    root.visiblePath = volume.getPath(); // root dir
                }
            }
            
            // When the remembered volume also has mount flag 2, a "home" root titled with the
            // documents string is created, pointing at the standard Documents directory under the
            // volume's visible path and under its internal path.
            if (primaryVolume != null) {
                if ((2 & primaryVolume.mountFlags) != 0) {
                    root = new StorageRoot();
                    rootsMap.put(root.rootId, root);
                    root.rootId = "home";
                    root.title = context.getString(R.string.root_documents);
                    root.flags = 26;
                    if (primaryVolume.isWritable()){
                        root.flags |= 1;
                    }
                    root.visiblePath = new File(primaryVolume.getPath(), Environment.DIRECTORY_DOCUMENTS);
                    root.path = new File(primaryVolume.getInternalPath(), Environment.DIRECTORY_DOCUMENTS);
                }
            }
            
        }else{
            // A TV volume becomes a root only if its path's storage state is mounted or mounted
            // read-only, it is primary or has a UUID, its id is new, and its listing is non-null.
            // This branch sets no visiblePath.
            rootsMap = new ArrayMap<String, StorageRoot>();

            String rootDisplayName;
            int extStorageCount = 0;

            final StorageVolumeManager storageManager = new StorageVolumeManager(context);
            
            final ArrayList<StorageVolumeInfo> tvStorageVolumes = storageManager.getStorageVolumes();
            for(StorageVolumeInfo exsm:tvStorageVolumes){
                File rootToMount = exsm.path;
                final String state = EnvironmentCompat.getStorageState(rootToMount);
                if(!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
                    continue;
                }

                if(exsm.primary){
                    rootId = "primary";
                    rootDisplayName = context.getString(R.string.root_internal_storage);
                }
                else{
                    if(exsm.getUuid() == null){
                        logger.debug("Missing UUID for " + exsm.path.toString() + "; skipping");
                        continue;
                    }
                    else {
                        rootId = "secondary" + exsm.getUuid();
                        rootDisplayName = exsm.getDescription();
                        // A volume without a description is named with the external-storage
                        // string, numbered from the second on: "<label>", then "<label> 1",
                        // "<label> 2". extStorageCount counts every non-primary volume with a
                        // UUID, including described ones, so one described volume before it shifts
                        // the number.
                        if (TextUtils.isEmpty(rootDisplayName)) {
                            rootDisplayName = context.getString(R.string.root_external_storage) +
                                    (extStorageCount > 0 ? " " + extStorageCount : "");
                        }
                        extStorageCount++;
                    }
                }

                if (rootsMap.containsKey(rootId)) {
                    logger.warn("Duplicate UUID " + rootId + "; skipping", null);
                    continue;
                }

                //the volume is mounted
                File[] children = rootToMount.listFiles(); //listFiles() return null if is not a directory or an i/o error occurred
                // A volume whose listing fails gets no root, even though its state was mounted.
                if (children == null) {
                    continue;
                }

                root = new StorageRoot();
                rootsMap.put(rootId, root);

                // ---------------- The following are properties of root ----------------

                root.rootId = rootId; // root id
                // The flags come from exsm.state: MEDIA_MOUNTED replaces the first value with the
                // second, and any other state keeps the first.
                root.flags = 131098;
                if (Environment.MEDIA_MOUNTED.equals(exsm.state)){
                    root.flags = 67108865;
                }

                root.title = rootDisplayName; // root name
                root.path = rootToMount; // root dir

            }
        }

        final int size = rootsMap.size();
        // maxLength starts at -1, so the first matching root is taken. A later match replaces it
        // only if strictly longer, so among equal lengths the earlier entry in the map's index
        // order wins.
        for (i = 0, maxLength = -1; i < size; i++) {
            root = rootsMap.valueAt(i);

            if (firstPath){
                rootDir = root.visiblePath;
            }
            else{
                rootDir = root.path;
            }

            if(rootDir == null){
                continue;
            }

            rootPath = rootDir.getAbsolutePath();
            if (target.startsWith(rootPath) && (maxLength == -1 || rootPath.length() > maxLength)) {
                candidateRoot = root;
                maxLength = rootPath.length();
            }
        }

        return candidateRoot;

    }

    /**
     * Only a non-empty name that starts with a dot counts as hidden; null or "" give false.
     */
    public static boolean isHiddenFile(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return name.startsWith(".");
    }

    /**
     * Looks up the root by its real path first and falls back to the visible path, then strips the
     * root prefix from the file path. Example: root "primary" at /storage/emulated/0 and file
     * /storage/emulated/0/Download/a.txt give "primary:Download/a.txt". Each call can scan the
     * volumes twice, since findRoot rebuilds its roots every time.
     */
    public static String getDocumentId(Context context, File file) throws FileNotFoundException{
        final String filePath = file.getAbsolutePath();

        // Find the most-specific root path
        StorageRoot mostSpecificRoot = findRoot(context, filePath, false);
        boolean firstPath = false;
        if (mostSpecificRoot == null) {
            mostSpecificRoot = findRoot(context, filePath, true);
            firstPath = true;
        }

        if (mostSpecificRoot == null) {
            throw new FileNotFoundException("Failed to find root that contains " + filePath);
        }

        // get most specific root path
        final String rootPath;
        if (firstPath){
            rootPath = mostSpecificRoot.visiblePath.getAbsolutePath();
        }
        else{
            rootPath = mostSpecificRoot.path.getAbsolutePath();
        }
        String path;
        // Start at first char of path under root
        if (rootPath.equals(filePath)) {
            path = "";
        } else if (rootPath.endsWith("/")) {
            path = filePath.substring(rootPath.length());
        } else {
            path = filePath.substring(rootPath.length() + 1);
        }

        file.exists();

        return mostSpecificRoot.rootId + ':' + path;
    }

    /**
     * Adds 30 to red, green and blue, caps each at 255, and returns an opaque color, dropping the
     * input alpha. Example: 0x80102030 becomes 0xFF2E3E4E (16+30=46, 32+30=62, 48+30=78), and a
     * channel of 240 becomes 255.
     */
    public static @ColorInt int lightenColor(@ColorInt int color){
        return Color.rgb(
                Math.min(255, ((color >> 16) & 0xFF) + 30),
                Math.min(255, ((color >> 8) & 0xFF) + 30),
                Math.min(255, (color & 0xFF) + 30)
        );
    }

    /**
     * When targetDir is a directory, a file source is copied into it and a directory source is
     * recreated inside it, each under the file getUniqueFile derives from the source's name.
     * Otherwise targetDir is the destination file path itself, and a directory source is only
     * logged. A FileChangedEvent is posted after each single-file copy attempt, including ones
     * copyFile recorded as failed.
     */
    public static void copyRecursive(File fileFrom, File targetDir,
                                     ArrayList<String> copiedList, ArrayList<String> mFailedFiles,
                                     Cancellable cancellable) throws IOException{
        if(targetDir.isDirectory()){
            if(fileFrom.isFile()){
                String fileName = fileFrom.getName();
                final File targetFile = new File(targetDir, fileName);
                File dstFile = DocumentCopyUtils.getUniqueFile(targetFile);
                copyFile(fileFrom, dstFile, copiedList, mFailedFiles, cancellable);
                EventBus dispatcher = EventBus.getDefault();
                DeviceUtils.getFileUri(MainThread2.application, fileFrom);
                DeviceUtils.getFileUri(MainThread2.application, targetDir);
                dispatcher.post(new FileChangedEvent());
            }else{
                String dirName = fileFrom.getName();
                final File targetFile = new File(targetDir, dirName);
                final File dstDir = DocumentCopyUtils.getUniqueFile(targetFile);
                final File[] files = fileFrom.listFiles();
                if (!dstDir.exists() && !dstDir.mkdirs()) {
                    logger.error("CopyFile--> Failed to mkdirs, directory: " + dstDir.getAbsolutePath(), null);
                    throw new IOException("Failed to crate file dir: " + dstDir.getAbsolutePath());
                }
                // An unreadable source directory is recorded as failed, and its newly created
                // destination folder is left empty.
                if (files == null) {
                    mFailedFiles.add(fileFrom.getAbsolutePath());
                    return;
                }
                for(final File file : files){
                    // Cancellation is checked before each child, so a cancel stops the walk at the
                    // next entry while already copied children remain.
                    if(cancellable.isCancelled()){
                        return;
                    }
                    copyRecursive(file, dstDir, copiedList, mFailedFiles, cancellable);
                }
            }
        }else {
            if(fileFrom.isDirectory()){
                logger.error("Directory can not be copied to file", null);
            }else {
                final File dstFile = DocumentCopyUtils.getUniqueFile(targetDir);
                copyFile(fileFrom, dstFile, copiedList, mFailedFiles, cancellable);
                EventBus dispatcher = EventBus.getDefault();
                DeviceUtils.getFileUri(MainThread2.application, fileFrom);
                DeviceUtils.getFileUri(MainThread2.application, dstFile);
                dispatcher.post(new FileChangedEvent());
            }
        }
    }


    /**
     * Returns the stored mode for the first category the root matches, in the order image, video,
     * audio, document, archive, user app. A null root, or one matching none, reads "user_mode".
     * Each key defaults to 2 except the user-app key, which defaults to 1.
     */
    public static int getUserMode(Context context, RootInfo roots){
        if(roots == null){
            return AppPrefs.mainPrefs.getInt(context, 2, "user_mode");
        }
        else{
            if(roots.isImage()){
                return AppPrefs.mainPrefs.getInt(context, 2, "user_mode_image");
            }
            if(roots.isVideo()){
                return AppPrefs.mainPrefs.getInt(context, 2, "user_mode_video");
            }
            if(roots.isAudio()){
                return AppPrefs.mainPrefs.getInt(context, 2, "user_mode_audio");
            }
            if(roots.isDocument()){
                return AppPrefs.mainPrefs.getInt(context, 2, "user_mode_document");
            }
            if(roots.isArchive()){
                return AppPrefs.mainPrefs.getInt(context, 2, "user_mode_archive");
            }
            if(roots.isUserApp()){
                return AppPrefs.mainPrefs.getInt(context, 1, "user_mode_user_app");
            }
            return AppPrefs.mainPrefs.getInt(context, 2, "user_mode");
        }
    }

    /**
     * True when the URI's full string contains "search?query=" anywhere, including in a path or
     * fragment; null gives false.
     */
    public static boolean isSearchUri(Uri uri){
        if(uri != null){
            if(uri.toString().contains("search?query=")){
                return true;
            }
        }
        return false;
    }

    /**
     * Media listings are built from MediaStore rows, which lag behind the app's own file changes,
     * so their loaders also reload on a FileNeedRefreshEvent; null returns false.
     */
    public static boolean supportsRefreshEvents(Uri uri){
        return uri != null && RootInfo.MEDIA_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
    }

    /**
     * Copies one file with a ListenerHolder wrapped around cancellable. A directory target throws
     * at once. An IOException during the copy is logged and adds the source path to failedPath,
     * which must be non-null then, instead of propagating. copiedList may be null, and then
     * successes go unrecorded.
     */
    public static void copyFile(File fileFrom, File targetFile, ArrayList<String> copiedList,
                                ArrayList<String> failedPath, Cancellable cancellable) throws IOException{
        if(targetFile.isDirectory()){
            throw new IOException("Target file is directory, path: " + targetFile.getAbsolutePath());
        }

        try {
            ListenerHolder outputListener = new ListenerHolder(cancellable);
            FileUtils.copyFile(fileFrom, targetFile, false, outputListener);
            logger.debug("CopyFile fileFrom: " + fileFrom.getAbsolutePath() + "----> targetFile: " + targetFile.getAbsolutePath());
            if(copiedList != null) {
                copiedList.add(targetFile.getAbsolutePath());
            }
        }catch(IOException ioException){
            failedPath.add(fileFrom.getAbsolutePath());
            logger.error(null, ioException);
        }finally {
            // Whether the copy finished or failed, a cancelled operation deletes whatever exists
            // at the target; a failed delete is only logged.
            if (cancellable.isCancelled() && targetFile.exists()) {
                if (!targetFile.delete()){
                    logger.error("User cancelled, failed to delete file, file name: " + targetFile.getName(), null);
                }
            }
        }
    }

    /**
     * Lists a directory's children by querying its children URI through an unstable provider
     * client and turning each cursor row into a DocumentInfo under the parent's authority. Query
     * and read errors are logged, not thrown, so the result is an empty or partial list rather
     * than null.
     */
    public static ArrayList<DocumentInfo> queryChildDocuments(Context context, DocumentInfo directoryDocumentInfo){
        logger.debug("Start query child documentInfo, directoryDocumentInfo uri: " + directoryDocumentInfo.derivedUri);
        ArrayList<DocumentInfo> childDocumentInfoList = new ArrayList<>();

        ContentProviderClient providerClient = null;
        Cursor cursor = null;
        final Uri childrenUri = DocumentOperations.buildChildDocumentsUri(directoryDocumentInfo.authority, directoryDocumentInfo.documentId);
        DocumentInfo documentInfo;
        try {
            providerClient = MainApplication.acquireUnstableProviderClient(context.getContentResolver(), childrenUri.getAuthority());
            cursor = providerClient.query(childrenUri, null, null, null, null);
        }catch(Exception e){
            logger.error(null, e);
        }finally {
            // The client is released right after the query, before the cursor below is read.
            ContentProviderUtils.releaseQuietly(providerClient);
        }

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        documentInfo = DocumentInfo.fromCursor(cursor, directoryDocumentInfo.authority);
                        childDocumentInfoList.add(documentInfo);
                        logger.debug("Add child documentInfo");
                        // A child with a null path is still added to the result and is only
                        // logged.
                        if(documentInfo.path == null){
                            logger.error("Child documentInfo path is null, uri: " + documentInfo.derivedUri
                                    + ", document id: " + documentInfo.documentId, null);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }catch(Exception e){
            logger.error(null, e);
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        logger.debug("End query child documentInfo, directoryDocumentInfo uri: " + directoryDocumentInfo.derivedUri);
        return childDocumentInfoList;
    }
}
