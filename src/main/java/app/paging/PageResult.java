/*
 * Two public mutable fields with no logic, starting at false and 0 until the paging code fills
 * them.
 */
package app.paging;

/**
 * Where one pass of a paged storage walk stopped: whether files are left, and the walk position
 * the next pass resumes from.
 */
public final class PageResult {
    public boolean hasMore;
    public int nextOffset;
}
