/*
 * A single-callback interface for something that can be told to refresh.
 */
package ui.widget;

public interface LayoutRefreshable {
    void onRefresh();
}
