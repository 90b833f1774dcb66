/*
 * Holds an encoding name as a value object: the constructor rejects null with
 * NullPointerException, equality compares only the name, and the hash is the name's hash XORed
 * with 1000003, so equal names give equal hashes.
 */
package payload.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    /**
     * The textual representation of the encoding.
     */
    @NonNull
    public final String name;

    public Encoding(@NonNull String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return "Encoding{" +
                "name=\"" + name + '\"' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) obj;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }
}
