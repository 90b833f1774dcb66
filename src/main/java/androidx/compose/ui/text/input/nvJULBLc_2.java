package androidx.compose.ui.text.input;

import selection.BaseSelectionAdapter;

/**
 * Selection rule shared by several lists: kind picks the list.
 */
public final class nvJULBLc_2 implements BaseSelectionAdapter.SelectionFilter {
    public final int kind;

    public nvJULBLc_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean canSelect(int position) {
        switch (this.kind) {
            case 3:
                // The first app lock setup lets every listed app be chosen.
                return true;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
