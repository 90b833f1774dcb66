/*
 * Loads the root collection from a FileOperations provider for a given BaseActivity.State in the
 * background, keeping the last collection for redelivery. A ForceLoadContentObserver, registered
 * in the constructor on the provider's notification URI, forces a reload when that URI changes.
 * onStartLoading first redelivers any kept roots, then reloads if content changed or nothing has
 * loaded yet. onReset cancels the load, clears the roots and unregisters the observer.
 */
package app.manager;

import android.content.Context;

import androidx.loader.content.Loader;

import fileexplorer.activity.BaseActivity;
import fileexplorer.model.RootInfo;

import java.util.Collection;

import util.AsyncLoader;
import app.util3.FileOperations;

public final class RootsLoader extends AsyncLoader {
    public final Loader<Collection<RootInfo>>.ForceLoadContentObserver contentObserver = new Loader.ForceLoadContentObserver();
    public final FileOperations provider;
    public final BaseActivity.State state;
    public Collection<RootInfo> roots;

    public RootsLoader(Context context, FileOperations fileOperations, BaseActivity.State state) {
        super(context);
        provider = fileOperations;
        this.state = state;
        // Registered at construction rather than on start, so it stays active until onReset; false
        // ignores changes to descendant URIs.
        this.context.getContentResolver().registerContentObserver(FileOperations.NOTIFICATION_URI, false, contentObserver);
    }

    @Override // util.AsyncLoader
    public final Object loadInBackground() {
        return provider.getRoots(state);
    }

    @Override // util.AsyncLoader
    public final void deliverResult(Object obj) {
        // Abandoned loaders drop the result; otherwise it is kept and delivered only while
        // started.
        Collection<RootInfo> loaded = (Collection) obj;
        if (!isAbandoned()) {
            roots = loaded;
            if (isStarted()) {
                super.deliverResult(loaded);
            }
        }
    }

    @Override // util.AsyncLoader
    public final void onStartLoading() {
        Collection<RootInfo> collection = roots;
        if (collection != null && !isAbandoned()) {
            roots = collection;
            if (isStarted()) {
                super.deliverResult(collection);
            }
        }
        // Consume the pending-change flag; reload if content changed
        // while stopped or nothing was loaded yet.
        boolean changed = takeContentChanged();
        if (changed || roots == null) {
            forceLoad();
        }
    }

    @Override // util.AsyncLoader
    public final void onReset() {
        // Clearing roots makes the next start load again instead of redelivering stale data.
        cancelLoad();
        roots = null;
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override // util.AsyncLoader
    public final void onStopLoading() {
        cancelLoad();
    }
}
