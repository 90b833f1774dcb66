/*
 * List item whose text is fixed at construction.
 */
package store.model;

public final class TextItem extends BaseItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
