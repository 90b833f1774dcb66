/*
 * Registers DocumentThumbnailLoader with Glide so that DocumentInfo models load as InputStreams.
 */
package fileexplorer.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import fileexplorer.model.DocumentInfo;

import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public final class FileExplorerGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull final Context context, @NonNull final Glide glide, @NonNull final Registry registry) {
        // prepend places this loader ahead of any other DocumentInfo-to-InputStream loaders, so it
        // is tried first.
        registry.prepend(DocumentInfo.class, InputStream.class, new DocumentThumbnailLoader.DocumentThumbnailLoaderFactory());
    }
}
