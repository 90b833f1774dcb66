/*
 * Generic no-argument producer whose get returns a T.
 */
package app.util.supplier;

public interface Supplier2<T> {

    T get();

}
