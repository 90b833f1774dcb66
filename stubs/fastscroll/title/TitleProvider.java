// Stands in for AndroidFastScroll's PopupTextProvider (me.zhanghai.android.fastscroll), which is
// not served, under the name the app calls it by: the text the popup shows for a list position.
package title;

public interface TitleProvider {
    String getTitle(int position);
}
