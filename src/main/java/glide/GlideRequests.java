/*
 * RequestManager subclass whose as() returns GlideRequest builders; its constructor passes
 * straight through to RequestManager.
 */
package glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager: every request it starts is a GlideRequest. Glide makes it for
 * Glide.with(...) through the app's module.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Glide.get(context) fetches the Glide singleton, and RequestManager's typed shortcuts
        // such as asDrawable go through as(), so they also yield GlideRequest.
        return new GlideRequest<>(Glide.get(context), this, resourceClass, context);
    }
}
