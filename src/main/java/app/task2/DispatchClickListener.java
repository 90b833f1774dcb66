/*
 * Turns a dialog button press into one of two deferred calls, picked by the kind given at
 * construction. The stored target and argument are cast only when the click arrives, so a pair
 * that does not match its kind fails with a ClassCastException then, not when the listener is
 * built.
 */
package app.task2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import app.core.Logger2;
import app.explorer.network.DirectoryFragment;

import com.inmobi.media.wa;

import fileexplorer.model.DocumentInfo;

public final class DispatchClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 passes the callback, string, dialog and button index on to wa.b. Every other value treats
     * the target as a DirectoryFragment and hands it the DocumentInfo.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                wa.b((GeolocationPermissions.Callback) this.target, (String) this.argument, dialog, which);
                return;
            default:
                final DirectoryFragment fileListFragment = (DirectoryFragment) this.target;
                final DocumentInfo documentInfo = (DocumentInfo) this.argument;
                final Logger2 logger2 = DirectoryFragment.LOG;
                fileListFragment.handleDocument(documentInfo);
        }
    }
}
