/*
 * Turns a DocumentInfo into an InputStream of image bytes for Glide, covering images, video,
 * audio, PDF, app entries, APK files and media buckets. handles gates each model through
 * canLoadThumbnail, and buildLoadData keys the request on the model and creates a
 * ThumbnailDataFetcher. The fetcher's loadData first reads or renders the local file by MIME type.
 * If that yields nothing, it falls back to network decoding, app or APK icons, the content
 * resolver thumbnail and finally ImageUtils.createThumbnail. Each rendered bitmap is PNG-encoded
 * into an in-memory stream, which the fetcher's stream field holds until cleanup closes it.
 */
package fileexplorer.glide;

import app.core.Logger2;
import app.documents.DocumentOperations;
import app.io.StreamUtils;
import app.util.DeviceUtils;
import utils.DebugFlags;
import app.util3.ImageUtils;
import app.util3.MimeTypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.OperationCanceledException;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.provider.AppsProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.DataSource;

public final class DocumentThumbnailLoader implements ModelLoader<DocumentInfo, InputStream> {
    public static final Logger2 log = new Logger2(DocumentThumbnailLoader.class.getSimpleName());

    /**
     * Returns true when any MIME check matches, when the authority equals the string also tested
     * in loadData, or when the document id begins with either bucket prefix; documentId is only
     * dereferenced after all earlier checks fail, and a null id there would throw.
     */
    public static boolean canLoadThumbnail(@NonNull DocumentInfo documentInfo) {
        return MimeTypes.isImage(documentInfo.mimeType)
                || MimeTypes.isVideo(documentInfo.mimeType)
                || MimeTypes.isAudio(documentInfo.mimeType)
                || MimeTypes.isPdf(documentInfo.mimeType)
                || "fileexplorer.filemanager.ds.apps.documents".equals(documentInfo.authority)
                || MimeTypes.matches("application/vnd.android.package-archive",
                documentInfo.mimeType)
                || documentInfo.documentId.startsWith(
                "images_bucket")
                || documentInfo.documentId.startsWith(
                "videos_bucket");
    }

    @Override
    public boolean handles(@NonNull DocumentInfo model) {
        // Glide skips this loader for models that get false here, so loadData never sees other
        // document kinds.
        return canLoadThumbnail(model);
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull DocumentInfo model, int width, int height, @NonNull Options options) {
        // The cache key is the DocumentInfo itself, so Glide cache hits depend on that class's
        // equals and hashCode; width and height reach only the fetcher.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ThumbnailDataFetcher(model, width, height));
    }

    /**
     * One fetcher per request; width and height are the target size Glide asked for, and stream
     * keeps the produced stream so cleanup can close it.
     */
    public static final class ThumbnailDataFetcher implements DataFetcher<InputStream> {
        public final DocumentInfo info;
        public InputStream stream;
        public final int width, height;

        public ThumbnailDataFetcher(DocumentInfo info, int width, int height) {
            this.info = info;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {

            // Local result; it stays null when the file branch does not apply or produces nothing,
            // which sends control to the fallbacks.
            InputStream stream = null;


            // The direct file path branch runs only for local documents with a path;
            // everything else goes straight to the content-resolver fallbacks below.
            if (!info.isLocal() || info.path == null) {
                // Do nothing
            } else {
                File file = new File(info.path);
                // A missing file, from FileInputStream or ParcelFileDescriptor.open, is caught at
                // the end of this block and leads to the fallbacks rather than a failed load.
                try {
                    if (MimeTypes.isImage(info.mimeType)) {
                        // Image files are passed through as raw bytes, leaving decoding and
                        // scaling to Glide.
                        stream = new FileInputStream(file);
                    } else if (MimeTypes.isVideo(info.mimeType)) {
                        // A null thumbnail leaves stream null, so the later fallbacks run.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                                info.path,
                                MediaStore.Images.Thumbnails.MINI_KIND);
                        if (bitmap != null) {
                            // Recycle only after encoding, because bitmapToStream reads the
                            // pixels.
                            stream = bitmapToStream(bitmap);
                            bitmap.recycle();
                        }
                    } else if (MimeTypes.isAudio(info.mimeType)) {
                        // setDataSource and getEmbeddedPicture can throw on unreadable or
                        // unsupported files, so such failures are swallowed and treated as no
                        // artwork.
                        try {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(info.path);
                            byte[] art = mmr.getEmbeddedPicture();
                            if (art != null) {
                                stream = new ByteArrayInputStream(art);
                            }
                        } catch (RuntimeException ignored) {
                        }

                        // With no embedded art, the audio vector drawable is rasterised at its
                        // intrinsic size so audio files still get an image.
                        if (stream == null) {
                            Drawable icon = AppCompatResources.getDrawable(MainApplication.getInstance(), R.drawable.img_vector_audio);
                            Bitmap bitmap = null;
                            if (icon != null) {
                                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                                        Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                icon.draw(canvas);
                            }
                            if (bitmap != null) {
                                stream = bitmapToStream(bitmap);
                                bitmap.recycle();
                            }
                        }
                    } else if (MimeTypes.isPdf(info.mimeType)) {
                        // try-with-resources closes the renderer, which also closes the descriptor
                        // opened here.
                        try (PdfRenderer renderer = new PdfRenderer(
                                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {

                            if (renderer.getPageCount() > 0) {
                                final PdfRenderer.Page page = renderer.openPage(0);
                                // Height keeps the page aspect ratio at the requested width, e.g.
                                // width 200 on a 612x792 page gives 200*792/612 = 258 with integer
                                // division.
                                Bitmap bitmap = Bitmap.createBitmap(
                                        width, width * page.getHeight() / page.getWidth(),
                                        Bitmap.Config.ARGB_8888);
                                final Canvas canvas = new Canvas(bitmap);
                                // The white fill makes areas the page render leaves untouched
                                // opaque in the PNG instead of transparent.
                                canvas.drawColor(Color.WHITE);
                                canvas.drawBitmap(bitmap, 0, 0, null);
                                page.render(bitmap,
                                        null, null,
                                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                // The page must be closed before the renderer closes at the end of
                                // the try.
                                page.close();
                                stream = bitmapToStream(bitmap);
                                bitmap.recycle();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } catch (FileNotFoundException ignored) {
                }
            }

            // A local result ends the request here; the code below runs only for non-local
            // documents or when the local attempt produced nothing.
            if (stream != null) {
                this.stream = stream;
                callback.onDataReady(this.stream);
                return;
            }

            // The application context is used because the fetcher holds no context of its own.
            final Context context = MainApplication.getInstance();


            try {
                Bitmap bitmap = null;
                // Only http or https URIs are decoded directly, scaled to the target size; an
                // OutOfMemoryError is swallowed and leaves bitmap null for the next fallback.
                if (URLUtil.isNetworkUrl(info.derivedUri.toString())) {
                    try {
                        bitmap = ImageUtils.decodeUriScaled(context.getContentResolver(),
                                info.derivedUri, width, height);
                    } catch (OutOfMemoryError e) {
                    }

                }

                if (bitmap == null) {
                    // App entries draw the icon DeviceUtils returns for the package taken from the
                    // document id into a square of the smaller requested side, e.g. 300x200 gives
                    // 200x200; a missing icon fails the load at once, without trying
                    // createThumbnail.
                    if ("fileexplorer.filemanager.ds.apps.documents".equals(info.authority)) {
                        Drawable icon = DeviceUtils.getAppIcon(context,
                                AppsProvider.getPackageName(info.documentId));
                        if (icon != null) {
                            final int size = Math.min(width, height);
                            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            icon.draw(canvas);
                        } else {
                            Exception e =
                                    new Exception("Fail to get bitmap, uri: " + info.derivedUri);
                            callback.onLoadFailed(e);
                            return;
                        }
                    } else if (MimeTypes.matches(
                            "application/vnd.android.package-archive", info.mimeType)) {
                        // APK files use the icon obtained from the archive path, drawn the same
                        // way; a null icon also fails immediately.
                        Drawable icon = DebugFlags.getApkDrawable(context, info.path);
                        if (icon != null) {
                            final int size = Math.min(width, height);
                            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            icon.draw(canvas);
                        } else {
                            Exception e =
                                    new Exception("Fail to get bitmap, uri: " + info.derivedUri);
                            callback.onLoadFailed(e);
                            return;
                        }
                    } else {
                        // Any other document asks the content resolver for a thumbnail bounded by
                        // the requested size.
                        bitmap = DocumentOperations.getDocumentThumbnail(context.getContentResolver(),
                                info.derivedUri, new Point(width, height));
                    }
                }

                // Only the content resolver branch can reach this with a null bitmap, since the
                // icon branches either draw one or return.
                if (bitmap == null)
                    bitmap = ImageUtils.createThumbnail(width, height, info.path, info.mimeType);

                if (bitmap != null) {
                    // Stored in the field so cleanup can close it after Glide has consumed it.
                    this.stream = bitmapToStream(bitmap);
                    bitmap.recycle();
                    callback.onDataReady(this.stream);
                } else {
                    Exception e =
                            new Exception("Fail to get bitmap, uri: " + info.derivedUri);
                    callback.onLoadFailed(e);
                }
            } catch (Exception e) {
                // OperationCanceledException is not logged, while other exceptions are; in both
                // cases the failure is reported to Glide.
                if (!(e instanceof OperationCanceledException)) {
                    log.warn("Failed to load thumbnail for " + info.derivedUri, e);
                }
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Closes the stream last handed to Glide through onDataReady.
            StreamUtils.closeQuietly(stream);
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as LOCAL for every document, including those decoded from network URIs.
            return DataSource.LOCAL;
        }

        /**
         * PNG is lossless, so the quality of 100 has no effect and icon transparency is kept; the
         * whole encoded image is buffered in memory.
         */
        public static ByteArrayInputStream bitmapToStream(Bitmap bitmap) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return new ByteArrayInputStream(os.toByteArray());
        }
    }

    /**
     * Glide calls build to get the loader; the loader keeps no state, so teardown has nothing to
     * release.
     */
    public static final class DocumentThumbnailLoaderFactory implements ModelLoaderFactory<DocumentInfo, InputStream> {

        @NonNull
        @Override
        public ModelLoader<DocumentInfo, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new DocumentThumbnailLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
