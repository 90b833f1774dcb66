/*
 * An empty marker interface that declares no methods.
 */
package util.function;

public interface EmptyMarker {
}
