/*
 * Creates the copy-or-move destination dialog for lists whose items come from many folders. It
 * reuses the base dialog's arguments unchanged.
 */
package app.storage;

import java.util.List;

/**
 * The copy (operation 1) and move (operation 2) dialog of the home (root type 1) and recents
 * (root type 2) lists, whose images and videos come from many folders: it asks for the
 * destination folder as {@link FileOperationDialogFragment} does, whatever the root type.
 */
public class NativeAdPresenter2 extends FileOperationDialogFragment {

    public static NativeAdPresenter2 newInstance(List documents, int operation, int rootType) {
        NativeAdPresenter2 fragment = new NativeAdPresenter2();
        // Only the operation and documents are stored; rootType is not, so every root type gets
        // the same dialog.
        fragment.setArguments(FileOperationDialogFragment.newInstance(operation, documents).getArguments());
        return fragment;
    }
}
