package adapters;

/**
 * Grouped list adapter contract: each group tells how many child rows it shows.
 */
public final class GroupAdapter {

    /** A group of rows; getItemCount is the number of its children. */
    public interface Counted {
        int getItemCount();
    }
}
