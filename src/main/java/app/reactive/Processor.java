/*
 * Generic marker interface with no methods, typed by the element type T.
 */
package app.reactive;

public interface Processor<T> {
}
