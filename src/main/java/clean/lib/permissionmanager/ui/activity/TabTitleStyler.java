package clean.lib.permissionmanager.ui.activity;

import android.widget.TextView;

/**
 * Marks the selected tab's text as selected and bold, and clears both when the tab is deselected.
 */
public final class TabTitleStyler extends PermissionManagerMainActivity.NoOpTitleListener {
    public final TextView t;

    public TabTitleStyler(TextView textView) {
        this.t = textView;
    }

    /**
     * When an item is selected, bold the text
     */
    @Override
    public final void onSelected(int index, int totalCount) {
        // The index is unused, since each styler serves only its own tab.
        t.setSelected(true);
        t.getPaint().setFakeBoldText(true);
    }

    /**
     * When not selected, set text not bold
     */
    @Override
    public final void onDeselected(int index, int totalCount) {
        t.setSelected(false);
        t.getPaint().setFakeBoldText(false);
    }
}
