/*
 * Expandable group whose per-item selection flags start all false and are set by index. The flag
 * array is sized once from the list at construction, so list must be non-null here.
 */
package expandable;

import java.util.List;

public class CheckableExpandableGroup<T> extends ExpandableSelectionGroup<T> {
    public CheckableExpandableGroup(String str, List<T> list) {
        super(str, list);
        this.selected = new boolean[list.size()];
        int size = list.size();
        for (int i = 0; i < size; i++) {
            this.selected[i] = false;
        }
    }

    @Override
    public final void setSelected(int i, boolean isSelected) {
        boolean[] selectedFlags = this.selected;
        if (isSelected) {
            selectedFlags[i] = true;
        } else {
            selectedFlags[i] = false;
        }
    }
}
