/*
 * A rating dialog that subclasses finish by supplying the app name and handling onRated and
 * onCancelled. On each onStart it sweeps the stars from 1 to 5 twice as a hint.
 * RateStarsAnimatorListener and ResetRatingRunnable then clear the bar and reset mAnimating. The
 * primary button reports the rounded rating, or replays the sweep once and shows a toast if
 * nothing was chosen.
 */
package app.storage;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public abstract class RateStarsDialog extends BaseDialogFragment {
    /**
     * True from a sweep's start until one second after its end; while set, the primary button
     * ignores taps so a mid-sweep rating is not submitted.
     */
    public boolean mAnimating = false;
    public RatingBar mRatingBar;


    public abstract String getAppName();

    public abstract void onRated(int stars);

    public void onCancelled() {
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(getContext(), R.layout.dialog_rate_stars, null);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_expression);
        TextView textView = (TextView) inflate.findViewById(R.id.btn_primary);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_title);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.tv_content);
        this.mRatingBar = (RatingBar) inflate.findViewById(R.id.ratingBar);
        textView2.setText(getString(R.string.th_dialog_title_rate_stars, getAppName()));
        this.mRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(imageView, textView3));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                FragmentActivity activity = RateStarsDialog.this.getActivity();
                if (activity == null) {
                    return;
                }
                if (RateStarsDialog.this.mAnimating) {
                    return;
                }
                // Rounds the bar's value, e.g. 3.5 stars gives 4 and 0.4 gives 0.
                int round = Math.round(RateStarsDialog.this.mRatingBar.getRating());
                // A zero rating replays the sweep once (repeat count 0) rather than submitting;
                // the bar resets to 0 afterwards.
                if (round <= 0) {
                    RateStarsDialog.this.playStarAnimation(0);
                    Toast.makeText(activity, R.string.th_toast_rate_stars_not_rated, 1).show();
                    return;
                }
                RateStarsDialog.this.onRated(round);
                RateStarsDialog.this.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateStarsDialog.this.onCancelled();
                // onCancelled runs even when the fragment is detached; only the dismiss needs an
                // activity.
                if (RateStarsDialog.this.getActivity() != null) {
                    RateStarsDialog.this.dismiss();
                }
            }
        });
        return new AlertDialog.Builder(getContext()).setView(inflate).create();
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        onCancelled();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Repeat count 1 plays the 1 to 5 sweep twice, about 2000 ms in total, before the end
        // callback fires.
        playStarAnimation(1);
    }

    public final void playStarAnimation(int repeatCount) {
        // Integer steps 1..5 over 1000 ms with a linear interpolator give about 250 ms per star.
        ValueAnimator ofInt = ValueAnimator.ofInt(1, 5);
        ofInt.setDuration(1000L);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Programmatic setRating reaches RatingChangeListener with fromUser false, so only
                // the face image changes during the sweep.
                RateStarsDialog.this.mRatingBar.setRating(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        ofInt.addListener(new RateStarsAnimatorListener(this));
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.setRepeatCount(repeatCount);
        ofInt.start();
    }

}
