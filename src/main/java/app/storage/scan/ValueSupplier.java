package app.storage.scan;

import androidx.core.util.Supplier;

import app.cleaner.emptyfolder.FindEmptyFoldersTask.TaskListener;

import patterns.ScanCollector;

public final class ValueSupplier implements Supplier {
    public final Object source;
    public final int kind;

    public ValueSupplier(Object listener, int kind) {
        this.kind = kind;
        this.source = listener;
    }

    @Override
    public Object get() {
        // Kind 0 returns whether the empty-folder task was cancelled, any other kind whether the
        // junk scan was.
        switch (kind) {
            case 0:
                return ((TaskListener) (ScanListener) source).task.isCancelled();
            default:
                return ((ScanCollector) source).isCancelled();
        }
    }
}
