// Stands in for AndroidFastScroll's RecyclerViewHelper (me.zhanghai.android.fastscroll), which is
// not served, under the name the app calls it by: the list a fast scroller works on and the
// provider of its popup text.
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import title.TitleProvider;

public class AdLoader2 {
    public final RecyclerView recyclerView;
    /** The popup text provider; when null, the list's adapter is asked if it is one. */
    public TitleProvider titleProvider;

    public AdLoader2(RecyclerView recyclerView, TitleProvider titleProvider) {
        this.recyclerView = recyclerView;
        this.titleProvider = titleProvider;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }
}
