/*
 * Sends each click to one of four handlers, chosen by a type code fixed at construction, so one
 * listener class serves a sidebar upgrade entry, the local-network dialog's buttons, the audio
 * sheet's repeat control and a player control view. The constructor stores the target as a plain
 * Object, and onClick casts it to the class that the type implies. Each type value must therefore
 * be paired with a target of the matching class, or the cast throws ClassCastException.
 */
package app.explorer.network;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import app.core.Logger2;

import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;

import fileexplorer.activity.AudioPlayerActivity.BottomSheetDelegate;
import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.AudiosBottomSheet;

import io.bidmachine.media3.ui.PlayerControlView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 or 2, and any other value takes the default branch.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RootsFragment fragment = (RootsFragment) target;
                Logger2 log = RootsFragment.LOGGER;
                FragmentActivity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                if (activity != null) {
                    // Starts the upgrade screen with the source "Sidebar", then closes the sidebar
                    // and logs the event; the host activity must be a BaseActivity for that cast.
                    AppLicenseUpgradeActivity.start(fragment.getActivity(), "Sidebar");
                    ((BaseActivity) activity).setSidebarOpen(false);
                    Analytics.getInstance().sendEvent("CLK_VIPSideBar", null);
                }
            }
            break;
            case 1: {
                LocalNetworkDialog dialog = (LocalNetworkDialog) target;
                Logger2 log = LocalNetworkDialog.LOG;
                // Only the cancel and manual-input views are handled; a click from any other view
                // id is ignored.
                int id = view.getId();
                if (id == R.id.tv_cancel) {
                    dialog.dismissSafely(dialog.getActivity());
                } else if (id == R.id.tv_manual_input) {
                    // Manual input opens a new connection dialog preset to the "smb" scheme on the
                    // same fragment manager before this dialog dismisses itself.
                    FragmentManager fm = dialog.getFragmentManager();
                    CreateConnectionDialog connectionDialog = new CreateConnectionDialog();
                    Bundle args = new Bundle();
                    args.putString("scheme", "smb");
                    connectionDialog.setArguments(args);
                    connectionDialog.show(fm, "create_connection");
                    dialog.dismissSafely(dialog.getActivity());
                }
                break;
            }
            case 2: {
                AudiosBottomSheet sheet = (AudiosBottomSheet) target;
                // With no delegate the click is dropped; otherwise the delegate must be a
                // BottomSheetDelegate so the player's repeat mode can advance.
                AudiosBottomSheet.Delegate delegate = sheet.delegate;
                if (delegate != null) {
                    ((BottomSheetDelegate) delegate).playerActivity.audioPlayer.nextRepeatMode();
                }
            }
            break;
            default:
                // Every other type value hands the target, cast to PlayerControlView.gngQmHsr_2,
                // and the clicked view to its static whhQzVhJ.
                PlayerControlView.gngQmHsr_2.whhQzVhJ((PlayerControlView.gngQmHsr_2) target, view);
                break;
        }
    }
}
