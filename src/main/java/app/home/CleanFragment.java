/*
 * Builds the clean tab screen: a primary action button and a grid of feature tiles, each given a
 * listener bound to this fragment. On start it begins the button's animation and sets three grid
 * badges from stored preferences, and on stop it cancels that animation, so the two callbacks work
 * as a pair. The threats badge depends on time elapsed since a stored timestamp, while the big
 * files and duplicate files badges depend on flags recording whether those screens were ever
 * entered.
 */
package app.home;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanPrimaryButton;
import fileexplorer.ui.CleanTabFeaturesGridView;
import fileexplorer.ui.presenter.EntryPresenter;

import app.core.Logger2;

import app.context.ContextProvider;

import app.base.FragmentBase;

import app.listener.DispatchingCallback;

import app.diary.handlers.MultiPurposeListener;

import mvp.RequiresPresenter;

import app.remoteconfig.RemoteConfig;

@RequiresPresenter(EntryPresenter.class)
public class CleanFragment extends FragmentBase<Object> implements ContextProvider {
    public static final Logger2 LOG = Logger2.forClass(CleanFragment.class);

    /**
     * Both view fields are assigned in onCreateView and read without null checks in onStart and
     * onStop, so those callbacks rely on the view having been inflated first.
     */
    public CleanTabFeaturesGridView featuresGrid;
    public CleanPrimaryButton primaryButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clean, container, false);
        this.primaryButton = (CleanPrimaryButton) root.findViewById(R.id.primary_button);
        this.primaryButton.setPrimaryButtonListener(new DispatchingCallback(this, 2));
        this.featuresGrid = (CleanTabFeaturesGridView) root.findViewById(R.id.features_grid);
        this.featuresGrid.setDelegate(new MultiPurposeListener(this, 26));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        CleanPrimaryButton button = this.primaryButton;
        button.animationView.playAnimation();
        button.post(new com.vungle.ads.internal.nvJULBLc_2(button, 4));
        Context context = this.getContext();
        long currTime = System.currentTimeMillis();
        CleanTabFeaturesGridView featuresGrid = this.featuresGrid;
        // Mode 0 is the private mode, so the preferences file is readable only by this app.
        SharedPreferences preferences = context.getSharedPreferences("antivirus", 0);
        long lastCleanThreatsTime;
        if (preferences != null) {
            // A missing timestamp reads as 0, meaning no clean was ever recorded.
            lastCleanThreatsTime = preferences.getLong("last_clean_threats_time", 0L);
        } else {
            lastCleanThreatsTime = 0L;
        }
        boolean enteredDefault = false;
        // 48 hours
        long threatsCheckInterval = 3600000 * 48L;
        boolean showThreatsBadge;
        // With a 48 hour interval of 172,800,000 ms, a last clean 50 hours ago gives 180,000,000
        // ms and shows the badge, while one 10 hours ago hides it; a stored 0 leaves the whole
        // clock value as the difference, so the badge shows.
        if (currTime - lastCleanThreatsTime > threatsCheckInterval) {
            showThreatsBadge = true;
        } else {
            showThreatsBadge = false;
        }
        featuresGrid.setBadgeVisible(4, showThreatsBadge);
        preferences = context.getSharedPreferences("big_files", 0);
        boolean entered;
        if (preferences == null) {
            entered = false;
        } else {
            entered = preferences.getBoolean("has_entered_big_files", false);
        }
        // XOR with true negates the flag: the badge in slot 7 stays visible until the big files
        // screen has been entered, and a missing flag counts as not entered.
        featuresGrid.setBadgeVisible(7, entered ^ true);
        preferences = context.getSharedPreferences("duplicate_files", 0);
        entered = enteredDefault;
        if (preferences != null) {
            entered = preferences.getBoolean("has_entered_duplicate_files_cleaner", false);
        }
        // Same rule for slot 9, driven by the duplicate files cleaner flag.
        featuresGrid.setBadgeVisible(9, entered ^ true);
    }

    @Override
    public void onStop() {
        CleanPrimaryButton button = this.primaryButton;
        AnimatorSet animatorSet = button.animatorSet;
        // The animator set may be null when no animation was built or it was already cleared;
        // nulling it after cancel keeps a later stop from cancelling it twice.
        if (animatorSet != null) {
            animatorSet.cancel();
            button.animatorSet = null;
        }

        // Drops any queued start task so it cannot fire on the button after the fragment has
        // stopped.
        button.removeCallbacks(button.startAnimationTask);
        button.animationView.cancelAnimation();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RemoteConfig.getInstance().getBoolean("app", "ShouldShowCleanInEntry", false);
    }
}
