/*
 * A BaseListItem subclass that always reports zero items.
 */
package app.applock.list;

public class BaseNoItemsAdapter extends BaseListItem {

    @Override
    public int getItemCount() {
        return 0;
    }

    public BaseNoItemsAdapter() {
    }
}
