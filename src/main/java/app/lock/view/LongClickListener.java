/*
 * One listener class serves several long-press targets, and the kind chosen at construction
 * decides how target is cast and what happens. Only kind 2 acts; every other kind returns false,
 * so the press is not consumed and the view's normal handling goes on.
 */
package app.lock.view;

import android.view.View;

import app.roots.HomeAdapter;

import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;

import app.home.HomeFragment.HomeRecentsCallback;

/**
 * A long press, chosen by {@link #kind}. Kind 2: a recent file on the home screen; the recents
 * list opens, where files are picked for batch editing (as the batch edit button does).
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public LongClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 2: {
                // The holder's owner supplies contentAdapter; when it is null, nothing opens and
                // the press is not consumed.
                HomeAdapter.HomeContentAdapter callback = ((HomeAdapter.RecentFileViewHolder) target).owner.contentAdapter;
                if (callback == null) {
                    return false;
                }
                MainActivity activity = (MainActivity) ((HomeRecentsCallback) callback).outer.getActivity();
                // A detached fragment has no activity; the press is then not consumed.
                if (activity == null) {
                    return false;
                }
                // Returning true consumes the press, so no click follows it.
                activity.openRoot(MainApplication.getInstance().fileOperations.recentsRoot, true);
                return true;
            }
            default:
                return false;
        }
    }
}
