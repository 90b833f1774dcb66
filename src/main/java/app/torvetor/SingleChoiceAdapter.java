/*
 * Marks only the row at checkedPosition as checked. Every item must be a TextSelectionItemView,
 * and checkedPosition starts at 0, so the first row is checked by default.
 */
package app.torvetor;

import android.view.ViewGroup;

import java.util.AbstractList;

public final class SingleChoiceAdapter extends BaseListAdapter {
    public int checkedPosition;

    public SingleChoiceAdapter(AbstractList list) {
        super(list);
    }

    @Override
    public final ThinkItemView getView(int position, ViewGroup parent) {
        TextSelectionItemView itemView = (TextSelectionItemView) super.getView(position, parent);
        itemView.setChecked(position == checkedPosition);
        return itemView;
    }
}
