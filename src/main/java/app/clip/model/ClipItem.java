/*
 * Holds a ClipContent, a title and an untyped entries list that starts empty.
 */
package app.clip.model;

import clean.lib.clipboardmanager.model.ClipContent;

import java.util.ArrayList;

public final class ClipItem {
    public ClipContent clipContent;
    public final ArrayList entries;
    public String title;

    public ClipItem() {
        this.entries = new ArrayList();
    }
}
