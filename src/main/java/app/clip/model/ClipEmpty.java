/*
 * Declares an empty final class with no fields or methods.
 */
package app.clip.model;

public final class ClipEmpty {
}
