package app.scan.view;

/**
 * View showing an untyped list of items, or an empty state.
 */
public interface JunkResultView extends mvp.BaseView {
    void showItems(java.util.ArrayList items);

    void showEmpty();

    android.content.Context getContext();
}
