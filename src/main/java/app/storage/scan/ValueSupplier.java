package app.storage.scan;

import androidx.core.util.Supplier;

import app.cleaner.emptyfolder.FindEmptyFoldersTask.TaskListener;

import app.junk.check.ScanCheck;

import app.junk2.JunkScanner;

public final class ValueSupplier implements Supplier {
    public final Object source;
    public final int kind;

    public ValueSupplier(Object listener, int kind) {
        this.kind = kind;
        this.source = listener;
    }

    @Override
    public Object get() {
        // Kind 0 returns whether the empty-folder task was cancelled. Any other kind returns the
        // ScanCheck result.
        switch (kind) {
            case 0:
                return ((TaskListener) (ScanListener) source).task.isCancelled();
            default:
                return ((ScanCheck) (JunkScanner.ScanMarker) source).check();
        }
    }
}
