/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.tasks.callback;

public interface Marker {
}
