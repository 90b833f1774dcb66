/*
 * Fills itself with three localized labels at construction, so a label's index is its period type;
 * reordering the adds would shift that mapping.
 */
package segment;

import android.content.Context;

import java.util.ArrayList;

import fileexplorer.filemanager.ds.R;

/**
 * The labels of the traffic screen's period segments, in the order of their period types: 0 this
 * month, 1 this week, 2 today.
 */
public final class PeriodSegments extends ArrayList<String> {

    public PeriodSegments(Context context) {
        add(context.getString(R.string.this_month));
        add(context.getString(R.string.this_week));
        add(context.getString(R.string.today));
    }
}
