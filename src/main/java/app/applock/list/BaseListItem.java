/*
 * Common base for section groups, each of which reports its item count through
 * GroupAdapter.Counted.
 */
package app.applock.list;

import adapters.GroupAdapter;

public abstract class BaseListItem implements GroupAdapter.Counted {
}
