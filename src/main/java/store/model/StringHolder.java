/*
 * Mutable box for one string; the no-argument constructor leaves it null.
 */
package store.model;

public final class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public StringHolder() {
    }
}
