/*
 * Holds a titled list of child items for an expandable list. A null list is replaced by an empty
 * ArrayList, so items is never null. toString prints the title and items.
 */
package expandable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T> {
    public final List<T> items;
    public final String title;

    public ExpandableGroup(String str, List<T> list) {
        this.title = str;
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ArrayList();
        }
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("ExpandableGroup{title='");
        sb.append(this.title);
        sb.append("', items=");
        sb.append(this.items);
        sb.append('}');
        return sb.toString();
    }
}
