/*
 * Declares Group, whose getSortKey gives the key that groups are ordered by.
 */
package app.grouping;

/**
 * Items gathered into groups that are listed in the order of their sort keys.
 */
public final class Grouping {

    /** One group of items. */
    public interface Group {
        String getSortKey();
    }
}
