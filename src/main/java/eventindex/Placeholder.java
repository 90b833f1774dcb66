/*
 * An empty final class that declares no fields, methods or constructors.
 */
package eventindex;

public final class Placeholder {
}
