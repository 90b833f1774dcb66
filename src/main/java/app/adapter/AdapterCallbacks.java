/*
 * Holds only the Listener interface, through which a document adapter asks its host for context,
 * root, selection helper and permissions, and reports loading and empty state.
 */
package app.adapter;

import android.content.Context;

import fileexplorer.directory.MultiChoiceHelper;
import fileexplorer.model.RootInfo;

/** What a document list adapter asks of the screen that shows it. */
public final class AdapterCallbacks {

    /**
     * Private, so the holder class is never instantiated.
     */
    private AdapterCallbacks() {
    }

    public interface Listener {
        Context getContext();

        void setLoading(boolean loading);

        RootInfo getRoot();

        boolean isSearchable();

        MultiChoiceHelper getMultiChoiceHelper();

        boolean isReadOnly();

        /** Whether a document of the type can be opened or picked here. */
        boolean isMimeAllowed(int type, String mimeType);

        void updateEmptyState();
    }
}
