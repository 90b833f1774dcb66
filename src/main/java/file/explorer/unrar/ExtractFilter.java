/*
 * Callback for rar extraction: return true to extract the given entry.
 */
package file.explorer.unrar;

/** Decides which entries of a rar archive are extracted. */
public interface ExtractFilter {
    boolean accept(RarEntry entry);
}
