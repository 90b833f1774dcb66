/*
 * Orders items for a list by a kind fixed at construction: kind 3 sorts by the sum of version and
 * variant, largest first, and any other kind throws IllegalArgumentException as soon as a
 * comparison runs.
 */
package androidx.compose.ui.node;

import java.util.Comparator;

import app.signature.SignatureKey;

/**
 * Comparator shared by several lists: kind picks the ordering and the type the items are cast to.
 */
public final class nvJULBLc_2 implements Comparator<Object> {
    public final int kind;

    public nvJULBLc_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 3: {
                // The recent apps' all-launches tab: foreground plus background launches, most
                // first.
                SignatureKey a = (SignatureKey) first;
                SignatureKey b = (SignatureKey) second;
                // The arguments are swapped so larger sums sort first: sums of 5 and 8 give a
                // positive result, which puts the item with 8 ahead.
                return Integer.compare(b.version + b.variant, a.version + a.variant);
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
