/*
 * Runs one of eleven click actions on a single target, picked by the kind fixed at construction.
 * onClick casts the target to the type its branch needs, so a wrong pairing only fails with
 * ClassCastException when a click arrives. The branches toggle password masking, complete an app
 * update, forward play/pause, open an audio playlist sheet, close or navigate activities, open the
 * recents root, and handle clicks in a multi-choice list. The last two branches pass the target
 * and the clicked view to library handlers. Both fields are final, so an instance always performs
 * the same action.
 */
package app.callbacks2;

import app.base.RecyclerFragment;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.directory.MultiChoiceHelper;
import fileexplorer.model.RootInfo;
import fileexplorer.setting.SettingsActivity;
import fileexplorer.ui.AudiosBottomSheet;

import analytics.Analytics;
import app.update.gp.AppUpdateManagerFactory;
import app.home.HomeFragment;
import app.home.HomeFragment.HomeRecentsCallback;
import app.roots.HomeAdapter;
import app.core.Logger2;
import app.player.PlaybackCallback;
import app.player.PlaybackController.ProgressControlListener;
import audio.AudioPlayer;

import io.bidmachine.rendering.internal.view.d;

import java.util.ArrayList;

/**
 * Click listener that runs one of several actions on its target, chosen by {@link #kind}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 9 have their own cases, and any other value, negatives
     * included, goes to the default branch.
     */
    public final int kind;

    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                // Toggles password visibility and keeps the cursor position.
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) obj;
                // When the delegate has no text field the click does nothing, and the icon is not
                // refreshed either.
                TextView textView = delegate.textField;
                if (textView != null) {
                    // The caret offset is read before the transformation changes and is set again
                    // afterwards; a caret at 5 stays at 5 after unmasking.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentText = delegate.textField;
                    // A masked field is unmasked; a field with any other transformation, or none,
                    // becomes masked.
                    if (currentText != null && currentText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        delegate.textField.setTransformationMethod(null);
                    } else {
                        delegate.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when the field has no selection, so nothing is
                    // restored then.
                    if (selectionEnd >= 0) {
                        delegate.textField.setSelection(selectionEnd);
                    }
                    // Runs after the masking changes, so the icon shows the new state.
                    delegate.refreshIconState();
                }
                return;
            }
            case 1: {
                Fragment fragment = (FlexibleUpdateByGpDialogActivity.UpdateByGpDialogFragment) obj;
                int requestCode = FlexibleUpdateByGpDialogActivity.UpdateByGpDialogFragment.INITIAL_VALUE;
                // Builds an update manager from the fragment's context and calls completeUpdate;
                // requireContext throws if the fragment is detached.
                AppUpdateManagerFactory.create(fragment.requireContext()).completeUpdate();
                return;
            }
            case 2: {
                // The click passes from the bottom bar to its control listener and then to the
                // controller's action listener; a null at either step drops it silently.
                VideoPlayBottomBar.ControlListener callback = ((VideoPlayBottomBar) obj).controlListener;
                if (callback != null) {
                    PlaybackCallback playbackCallback = ((VideoUiController.BottomBarListener) callback).outer.actionListener;
                    if (playbackCallback != null) {
                        ((ProgressControlListener) playbackCallback).onPlayPauseClicked();
                    }
                }
                return;
            }
            case 3: {
                AudioPlayerActivity activity = (AudioPlayerActivity) obj;
                AudiosBottomSheet audiosSheet = activity.bottomSheet;
                AudioPlayer audioPlayer = activity.audioPlayer;
                ArrayList playlist = audioPlayer.playlist;
                int currentIndex = audioPlayer.currentIndex;
                // With three tracks the count shows "(3)"; a null or empty playlist clears the
                // text.
                if (playlist != null) {
                    audiosSheet.getClass();
                    if (playlist.size() > 0) {
                        audiosSheet.countView.setText("(" + playlist.size() + ")");
                    } else {
                        audiosSheet.countView.setText(null);
                    }
                } else {
                    audiosSheet.countView.setText(null);
                }
                AudiosBottomSheet.AudioListAdapter adapter = audiosSheet.adapter;
                // The adapter gets a reference to the player's own list and index and redraws
                // every row; scrolling to the same index brings the current track into view.
                adapter.items = playlist;
                adapter.selectedIndex = currentIndex;
                adapter.notifyDataSetChanged();
                audiosSheet.recyclerView.smoothScrollToPosition(currentIndex);
                // The loop mode is synced before show, so the sheet opens with the player's
                // current repeat mode.
                activity.bottomSheet.setPlayLoopMode(activity.audioPlayer.repeatMode);
                activity.bottomSheet.show(activity.bottomSheetMask);
                return;
            }
            case 4: {
                Activity activity = (InfoViewActivity) obj;
                Logger2 logger2 = InfoViewActivity.LOG;
                activity.finish();
                return;
            }
            case 5: {
                PdfReaderActivity activity = (PdfReaderActivity) obj;
                Logger2 logger2 = PdfReaderActivity.log;
                activity.handleNavigationClick();
                return;
            }
            case 6: {
                // Acts only when the owner has a content adapter, which is cast to the recents
                // callback to reach the hosting fragment.
                HomeAdapter.HomeContentAdapter callback = ((HomeAdapter.BatchEditViewHolder) obj).owner.contentAdapter;
                if (callback != null) {
                    HomeRecentsCallback recentsCallback = (HomeRecentsCallback) callback;
                    RootInfo recentsRoot = MainApplication.getInstance().fileOperations.recentsRoot;
                    Logger2 logger2 = HomeFragment.LOG;
                    // getActivity is null when the fragment is detached; the root is then not
                    // opened, but the analytics event is still sent.
                    MainActivity activity = (MainActivity) recentsCallback.outer.getActivity();
                    if (activity != null) {
                        activity.openRoot(recentsRoot, true);
                    }
                    Analytics.getInstance().sendEvent("CLK_RecentsBatchEdit", null);
                }
                return;
            }
            case 7: {
                MultiChoiceHelper.ViewHolder holder = (MultiChoiceHelper.ViewHolder) obj;
                MultiChoiceHelper helper = holder.helper;
                // In choice mode a click toggles the row instead of opening it; position -1 means
                // the holder is no longer bound, and the click is ignored.
                if (helper != null && helper.inChoiceMode) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != -1) {
                        MultiChoiceHelper choiceHelper = holder.helper;
                        // Flips the stored state, so a checked row at 4 becomes unchecked, then
                        // rebinds only this holder's checked visuals.
                        choiceHelper.setItemChecked(adapterPosition, !choiceHelper.checkStates.get(adapterPosition), false);
                        holder.bindCheckedState(adapterPosition);
                    }
                } else {
                    RecyclerFragment.OnItemEventListener itemClickListener = holder.itemClickListener;
                    if (itemClickListener != null) {
                        // Outside choice mode the layout position, not the adapter position, is
                        // reported together with the clicked view.
                        itemClickListener.onItemClick(holder.getLayoutPosition(), view);
                    }
                }
                return;
            }
            case 8: {
                Activity activity = (SettingsActivity) obj;
                int requestCode = SettingsActivity.DEFAULT_RESULT;
                activity.finish();
                return;
            }
            case 9:
                // Passes both the target and the clicked view to a static library handler.
                io.bidmachine.media3.ui.gngQmHsr_2.pEBVorIo((io.bidmachine.media3.ui.gngQmHsr_2) obj, view);
                return;
            default:
                // Handles every kind other than 0 to 9.
                d.PmWuSOdO((d) obj, view);
                return;
        }
    }
}
