/*
 * Shows a non-cancelable star-rating dialog in an otherwise empty activity, which is finished as
 * soon as the dialog is dismissed.
 */
package clean.lib.common.ui.activity;

import ui.rate.RateStarDialog;

import app.base2.BaseContentActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.annotation.NonNull;

public class RateStartsActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        // If the fragment manager rejects the show with IllegalStateException, the exception is
        // dropped and no dialog appears.
        try {
            RateStarsDialogFragment fragment = new RateStarsDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "ActivityRateStarsDialogFragment");
        } catch (IllegalStateException ignored) {
        }
    }

    public static class RateStarsDialogFragment extends RateStarDialog {

        @Override
        public final void rateStars(int rate) {
            // Posted so super.rateStars runs after the current callback. It is skipped if the
            // fragment has detached by then.
            new Handler().post(() -> {
                if (getActivity() != null) {
                    super.rateStars(rate);
                }
            });
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // The host activity has no content of its own, so it is finished whenever the dialog
            // goes away.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }

            super.onDismiss(dialog);
        }
    }
}
