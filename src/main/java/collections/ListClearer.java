package collections;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Pool resetter that empties a list so it can be reused. obj must be a List.
 */
public final class ListClearer implements ObjectPools.Resetter {
    @Override
    public final void accept(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
