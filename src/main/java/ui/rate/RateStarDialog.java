/*
 * Builds a five-star rating dialog: tapping a star records a 1 to 5 rating, highlights stars up to
 * it and, after a short delay, shows a smiling or crying animation. Each star gets its own
 * StarClickListener, which writes rating and posts a StarAnimationRunnable. That runnable re-reads
 * rating so that only the latest tap drives the face. rateStars marks the prompt as never to be
 * shown again, then sends five stars to the app's market page and anything lower to a feedback
 * email, and closes the dialog. onStart centres and sizes the window and logs each showing.
 */
package ui.rate;

import app.clean.ui.ActionClickListener;
import app.clean.ui.CallbackDispatcher;
import app.clean.ui.ClickActionListener;

import io.reactivex.internal.functions.ObjectHelper;

import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util2.AppUtils;
import app.widgets.AppMarket;

import analytics.Analytics;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public class RateStarDialog extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    /**
     * Stays 0 until a star is tapped; StarClickListener then sets it to the star's index plus one,
     * so it ranges from 1 to 5. It is volatile because it is written by click handlers and read
     * again in delayed runnables.
     */
    public volatile int rating = INITIAL_RATING;
    public static final int INITIAL_RATING = 0;

    /**
     * rate_never_show is written before branching, so the flag is set whichever way the user
     * rates.
     */
    public void rateStars(int stars) {
        FragmentActivity activity = this.getActivity();
        SharedPreferences prefs = activity.getSharedPreferences("main", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("rate_never_show", true);
            editor.apply();
        }

        // Only a rating of 5 or more opens the store page; every lower value, including 0, goes to
        // the feedback email.
        if (stars >= 5) {
            AppMarket.openAppPage(activity, activity.getPackageName(), null, null);
            Analytics.getInstance().logEvent("click_rate_stars_5", null);
        } else {
            AppUtils.sendFeedbackEmail(this.getActivity());
            Analytics.getInstance().logEvent("click_rate_stars_not_5", null);
        }

        this.dismissSafely(activity);
    }

    @Override
    @NonNull
    @NotNull
    public final Dialog onCreateDialog(Bundle bundle) {
        
        View rootView = View.inflate(this.getContext(), R.layout.fragment_dialog_rate_star, null);
        TextView tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
        String string = this.getString(com.bytedance.R.string.app_name);
        tvTitle.setText(this.getString(R.string.th_dialog_title_rate_stars, string));

        TextView tvContent = (TextView)rootView.findViewById(R.id.tv_content);
        LottieAnimationView smileView = (LottieAnimationView)rootView.findViewById(R.id.lav_anim_smile);
        smileView.setImageAssetsFolder("lottie/rate/rate_smile/images");
        smileView.setAnimation("lottie/rate/rate_smile/data.json");

        LottieAnimationView cryView = (LottieAnimationView)rootView.findViewById(R.id.lav_anim_cry);
        cryView.setImageAssetsFolder("lottie/rate/rate_cry/images");
        cryView.setAnimation("lottie/rate/rate_cry/data.json");
        // Scales each star from 1.0 to 1.2 around its own centre (pivot type 1 is RELATIVE_TO_SELF
        // at 0.5). Repeat mode 2 is REVERSE with one repeat, so the star grows and then shrinks
        // back. Each leg takes 180 ms, the same value StarClickListener uses as its delay before
        // the face animation.
        ScaleAnimation starAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
        starAnimation.setRepeatMode(2);
        starAnimation.setRepeatCount(1);
        starAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        starAnimation.setDuration(180L);

        // Map the five star ids to their views and collect them into a list, blocking until done
        Integer[] starIds = new Integer[]{R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};
        Observable<Integer> idSource = Observable.fromArray(starIds);
        CallbackDispatcher findView = new CallbackDispatcher(rootView, 9);
        Observable<Object> viewSource = idSource.map(findView::apply);
        ObjectHelper.verifyPositive(16, "capacityHint");
        // The capacity hint of 16 only sizes the list's initial storage; the five stars fit well
        // within it.
        Single<List<Object>> listSingle = viewSource.toList(16);
        // Blocks until the list is built. An error from the source surfaces here as an
        // exception, and no star list is built.
        List stars = listSingle.blockingGet();

        // The loop casts each mapped element to ImageView, so the id mapping must yield the star
        // views in star order. Each listener receives its zero-based index together with the
        // shared star list, animation and face views.
        for(int index = 0; index < stars.size(); ++index) {
            ImageView star = (ImageView)stars.get(index);
            StarClickListener listener = new StarClickListener(this, index, tvContent, stars, starAnimation, smileView, cryView);
             star.setOnClickListener(listener);
        }

         rootView.findViewById(R.id.btn_primary).setOnClickListener(new ClickActionListener(this, 18));

        rootView.findViewById(R.id.iv_close).setOnClickListener(new ActionClickListener(this, 18));

        return (new AlertDialog.Builder(this.getContext(), R.style.DialogNoTitleTranslucent))
                .setView(rootView)
                .create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Gravity 17 centres the dialog, and a transparent background lets the layout's own shape
        // show.
        Window window = this.getDialog().getWindow();
        window.setGravity(17);
        int padding = DensityUtils.dpToPx(30.0F);
        View decorView = window.getDecorView();
        decorView.setPadding(padding, 0, padding, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The width is the screen width minus 30 dp on each side, matching the decor padding. For
        // example, on a 1080 px wide screen where 30 dp converts to 90 px, the width is 1080 - 180
        // = 900 px. A height of -2 wraps the content.
        int screenWidth = DeviceUtils.getScreenSize(this.getContext()).x - padding * 2;
        window.setLayout(screenWidth, -2);
        // Because this runs in onStart, the shown event is logged each time the dialog becomes
        // visible again, not only once.
        Analytics.getInstance().logEvent("shown_rate_stars", null);
    }
}
