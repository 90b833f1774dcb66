/*
 * Sorts bottom-bar menu items by their order field, lowest first, when kind is 5; any other kind
 * throws on compare.
 */
package androidx.compose.ui.text.android;

import java.util.Comparator;

import fileexplorer.ui.BottomBar;

/**
 * An ordering chosen by {@link #kind}. Kind 5: the file list's bottom-bar items by their order
 * value, lowest first.
 */
public final class nvJULBLc_2 implements Comparator<Object> {
    public final int kind;

    public nvJULBLc_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 5) {
            // Integer.compare avoids the overflow that subtracting two order values could cause.
            return Integer.compare(((BottomBar.MenuItem2) first).order, ((BottomBar.MenuItem2) second).order);
        }
        throw new IllegalArgumentException("Unknown kind " + kind);
    }
}
