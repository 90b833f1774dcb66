/*
 * One-method callback interface that a page calls on the screen holding it.
 */
package hosts;

/**
 * A screen holding pages; a page's title click asks it for its page action.
 */
public interface PageHost {
    void onPageAction();
}
