/*
 * On a long press, stores that the disguise lock guide was seen. It starts the disguise lock
 * screen only when the guide's shouldOpenBriroRiaAfterDone flag is set, then finishes the guide.
 */
package listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaActivity;
import clean.lib.applock.ui.activity.BriroRiaGuideActivity;

/**
 * A long press on the fake dialog's OK button is how a disguised app is opened, so doing it in the
 * guide completes the guide: it is recorded as seen, the disguise lock screen opens when the guide
 * was started on the way to it, and the guide closes.
 */
public final class DisguiseLockGuideLongClickListener implements View.OnLongClickListener {

    public final BriroRiaGuideActivity activity;

    public DisguiseLockGuideLongClickListener(BriroRiaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        SharedPreferences settings = activity.getSharedPreferences("app_lock", 0);
        if (settings != null) {
            // apply saves in the background, so finishing right after does not wait for the write.
            settings.edit().putBoolean("shown_disguise_lock_guide", true).apply();
        }
        if (activity.shouldOpenBriroRiaAfterDone) {
            activity.startActivity(new Intent(activity, BriroRiaActivity.class));
        }
        activity.finish();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
