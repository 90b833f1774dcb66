package fileexplorer.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.browser.ui.ClickDispatcher;

import fileexplorer.filemanager.ds.R;

/**
 * Frame layout that inflates a Lottie animation view and a "clean" label, and routes taps through
 * a ClickDispatcher. startAnimationTask starts animatorSet when one has been assigned, so it can
 * be posted at any time.
 */
public class CleanPrimaryButton extends FrameLayout {
    public final LottieAnimationView animationView;
    public final TextView cleanTextView;
    public final Runnable startAnimationTask;
    public AnimatorSet animatorSet;
    public Listener listener;

    public CleanPrimaryButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        this.startAnimationTask = new Runnable() {
            @Override
            public final void run() {
                // The null check lets the task run harmlessly before any animator set exists.
                if (CleanPrimaryButton.this.animatorSet != null) {
                    CleanPrimaryButton.this.animatorSet.start();
                }

            }
        };
        View layout = LayoutInflater.from(context).inflate(R.layout.view_primary_clean_button, this);
        this.animationView = layout.findViewById(R.id.lottie_animation);
        this.cleanTextView = layout.findViewById(R.id.tv_clean);
        // inflate with this as root attaches the layout and returns this, so the click listener
        // sits on the button itself.
        layout.setOnClickListener(new ClickDispatcher(this, 12));
    }

    public void setPrimaryButtonListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
