/*
 * Static helpers that each wrap a single Android framework call for render nodes, blend-mode color
 * filters, media formats and content resolvers.
 */
package androidx.compose.ui.graphics;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class PmWuSOdO_2 {
    public static void applyPivotY(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }

    public static BlendModeColorFilter createBlendModeFilter(int i, android.graphics.BlendMode blendMode) {
        return new BlendModeColorFilter(i, blendMode);
    }

    public static int getRotationDegrees(MediaFormat mediaFormat) {
        // Falls back to 0 when the format has no rotation-degrees entry, so a missing key reads as
        // no rotation.
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static AssetFileDescriptor openImageAsset(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptorOpenTypedAssetFile;
        assetFileDescriptorOpenTypedAssetFile = contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
        return assetFileDescriptorOpenTypedAssetFile;
    }
}
