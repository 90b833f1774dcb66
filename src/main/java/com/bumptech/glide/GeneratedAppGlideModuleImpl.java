/*
 * The hook Glide calls at setup. applyOptions and registerComponents are both forwarded to one
 * FileExplorerGlideModule instance. Manifest module parsing is off and no module classes are
 * excluded. The request manager factory makes every request manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import fileexplorer.glide.FileExplorerGlideModule;
import glide.GlideRequests;

/**
 * The class Glide looks up by this name at start: it hands Glide the app's module (thumbnail
 * loaders) and makes GlideRequests the request manager of Glide.with(...).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created with this class, so the same module instance serves both setup calls.
     */
    public final FileExplorerGlideModule appGlideModule = new FileExplorerGlideModule();

    /**
     * The context is not used here; Glide creates this class reflectively through a constructor
     * that takes a Context.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false keeps Glide from also reading modules declared in the manifest, so only this
        // module's setup applies.
        return false;
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every request manager Glide builds, for any lifecycle, is a GlideRequests.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
