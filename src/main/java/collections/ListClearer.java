/*
 * Resets a pooled object by casting it to List and clearing it, so any non-List object throws
 * ClassCastException.
 */
package collections;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

public final class ListClearer implements FactoryPools.Resetter {
    @Override
    public final void reset(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
