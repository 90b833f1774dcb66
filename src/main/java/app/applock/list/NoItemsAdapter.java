/*
 * A final BaseListItem subclass that always reports zero items.
 */
package app.applock.list;

public final class NoItemsAdapter extends BaseListItem {
    @Override
    public int getItemCount() {
        return 0;
    }
}
