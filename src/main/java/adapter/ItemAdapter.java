/*
 * Holds one public Listener for row clicks; it is null until set, and Item carries no fields here.
 */
package adapter;

/**
 * A list whose rows report a click on their item to one listener; with no listener the click is
 * dropped.
 */
public class ItemAdapter {
    public Listener listener;

    /** One row's data. */
    public static class Item {
    }

    public interface Listener {
        void onItemClick(Item item);
    }
}
