/*
 * Expandable group adding a per-item selected flag array that subclasses allocate and update
 * through setSelected.
 */
package expandable;

import java.util.List;

public abstract class ExpandableSelectionGroup<T> extends ExpandableGroup<T> {
    public boolean[] selected;

    public abstract void setSelected(int i, boolean isSelected);

    public ExpandableSelectionGroup(String str, List<T> list) {
        super(str, list);
    }
}
