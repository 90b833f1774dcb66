/*
 * Implements the directory chooser's DocumentListener interface, holding the
 * DirectoryChooserDialog it was created with; it adds no methods of its own.
 */
package app.storage;

public final class DialogButtonClickListener implements DirectoryChooserDialog.DocumentListAdapter.DocumentListener {
    public final DirectoryChooserDialog dialog;

    public DialogButtonClickListener(DirectoryChooserDialog directoryChooserDialog) {
        this.dialog = directoryChooserDialog;
    }
}
