/*
 * Routes a click to one of several unrelated screens, with the action code passed at construction
 * choosing the branch and the type the target is cast to. If the code and the target's type do not
 * match, onClick throws a ClassCastException. The branches cover stepping back in a video
 * playlist, hiding a bottom sheet, a notification action, leaving the video player, the item menu
 * for a recent file, opening a directory chooser, breadcrumb navigation, opening network servers
 * and forwarding media3 control clicks. Each branch reads only the target and the objects
 * reachable from it; the handler keeps no state of its own.
 */
package app.player;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.home.HomeFragment;
import app.home.NetworkFragment;
import app.listener.ActionDispatchListener;
import app.roots.HomeAdapter;
import app.storage.ChooseUncompressDirectoryDialog;
import app.storage.DirectoryChooserDialog;

import com.welvelix.thvideoplayer.VideoUiController;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.model.DocumentInfo;
import fileexplorer.ui.DirectoryPathView;

import io.bidmachine.media3.ui.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {

  /**
   * The receiver of the click; its runtime type has to match the branch that the action code
   * picks.
   */
  public final Object target;
  /**
   * Codes 0 to 8 each have their own branch; any other value falls to the default branch.
   */
  public final int action;

  public ClickHandler(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        VideoPlayBottomBar bottomBar = (VideoPlayBottomBar) target;
        if (bottomBar.controlListener != null) {
          VideoUiController.BottomBarListener progressListener = (VideoUiController.BottomBarListener) bottomBar.controlListener;
          if (progressListener.outer.actionListener != null) {
            PlaybackController.ProgressControlListener controlListener = (PlaybackController.ProgressControlListener) progressListener.outer.actionListener;
            PlaybackController controller = controlListener.outer;
            // At the first video (index 0) the click does nothing, so the index passed to
            // playVideo never goes below 0.
            if (controller.videoIndex > 0) {
              controller.playVideo(controller.videoIndex - 1);
            }
          }
        }
        return;
      case 1:
        AudioPlayerActivity audioActivity = (AudioPlayerActivity) target;
        audioActivity.bottomSheet.hide(audioActivity.bottomSheetMask, true);
        return;
      case 2:
        MainActivity.NotificationFragment dialogFragment = (MainActivity.NotificationFragment) target;
        dialogFragment.onActionClicked(dialogFragment.getActivity());
        return;
      case 3:
        VideoPlayerActivity videoActivity = (VideoPlayerActivity) target;
        videoActivity.onBackPressed();
        return;
      case 4:
        HomeAdapter.RecentFileViewHolder recentHolder = (HomeAdapter.RecentFileViewHolder) target;
        int pos = recentHolder.getBindingAdapterPosition();
        HomeAdapter homeAdapter = recentHolder.owner;
        HomeAdapter.HomeContentAdapter contentAdapter = homeAdapter.contentAdapter;
        // With no content adapter the click is dropped.
        if (contentAdapter != null) {
          HomeFragment.HomeRecentsCallback recentsCallback = (HomeFragment.HomeRecentsCallback) contentAdapter;
          Pair<List<DocumentInfo>, Integer> info;
          // With no item list, info stays null and no menu is shown.
          if (homeAdapter.items == null) {
            info = null;
          } else {
            // Adapter positions are shifted by four leading rows; items without a document are left out.
            pos -= 4;
            List<DocumentInfo> documents = new ArrayList<>(homeAdapter.items.size());
            int size = homeAdapter.items.size();
            int position = pos;
            for (int index = 0; index < size; index++) {
              DocumentInfo document = homeAdapter.items.get(index).document;
              if (document == null) {
                // Only entries without a document that come before the clicked row shift its index
                // in the filtered list. For items [A, none, B, C], an adapter position of 6
                // becomes 2; index 1 has no document and is below 2, so the result is position 1
                // in [A, B, C], which is B.
                if (index < pos) {
                  position--;
                }
              } else {
                documents.add(document);
              }
            }
            info = new Pair<>(documents, position);
          }
          FragmentActivity activity = recentsCallback.outer.getActivity();
          // Showing the menu needs the fragment to still be attached to an activity.
          if (activity != null && info != null) {
            ((BaseActivity) activity).showItemMenu(info.second, info.first);
          }
        }
        return;
      case 5:
        ChooseUncompressDirectoryDialog chooseDialog = (ChooseUncompressDirectoryDialog) target;
        FragmentActivity activity = chooseDialog.getActivity();
        if (activity != null
            && activity.getSupportFragmentManager().findFragmentByTag("choose_directory") == null) {
          Bundle args = new Bundle();
          // The chooser starts from the dialog's current document stack.
          args.putParcelable("document_stack", chooseDialog.mDocumentStack);
          DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog();
          directoryChooserDialog.setArguments(args);
          directoryChooserDialog.showSafely(activity, "choose_directory");
        }
        return;
      case 6:
        {
          DirectoryPathView.PathAdapter.PathViewHolder pathHolder = (DirectoryPathView.PathAdapter.PathViewHolder) target;
          int viewPos = pathHolder.getAdapterPosition();
          DirectoryPathView.PathAdapter pathAdapter = pathHolder.owner;
          // The last breadcrumb is the current directory, so clicking it does nothing.
          if (viewPos < pathAdapter.getItemCount() - 1) {
            DirectoryPathView.PathAdapter.PathSelectionListener selectionListener = pathAdapter.selectionListener;
            if (selectionListener != null) {
              DocumentInfo info = pathAdapter.items.get(viewPos);
              DirectoryPathView.PathChangeListener pathChangeListener = ((DirectoryPathView) ((ActionDispatchListener) selectionListener).target).pathChangeListener;
              if (pathChangeListener != null) {
                MainActivity.PathChangeHandler pathListener = (MainActivity.PathChangeHandler) pathChangeListener;
                MainActivity.LOG.debug("==> onPathClicked, " + info.path);
                // Pops entries until the clicked directory is on top. If it is not on the stack,
                // the stack ends up empty.
                while (pathListener.outer.state.stack.size() > 0
                    && !info.equals(pathListener.outer.state.stack.peek())) {
                  pathListener.outer.state.stack.pop();
                }
                // Called after the pops, so listeners see the stack as it ends up.
                pathListener.outer.onCurrentDirectoryChanged();
              }
            }
          }
          return;
        }
      case 7:
        NetworkFragment networkFragment = (NetworkFragment) target;
        NetworkFragment.LOG.debug("==> onAccessServersClicked");
        BaseActivity activity2 = (BaseActivity) networkFragment.getActivity();
        if (activity2 != null) {
          // The network root is read from the application's file operations each time the branch
          // runs.
          activity2.openRoot(MainApplication.getInstance().fileOperations.networkRoot, false);
        }
        return;
      case 8:
        PlayerControlView.PmWuSOdO_2 controlViewTarget = (PlayerControlView.PmWuSOdO_2) target;
        // Forwards both the target and the clicked view to a static method on the target's class.
        PlayerControlView.PmWuSOdO_2.sYIOsdym(controlViewTarget, view);
        return;
      default:
        io.bidmachine.media3.ui.gngQmHsr_2 uiTarget = (io.bidmachine.media3.ui.gngQmHsr_2) target;
        // Like action 8, this passes the target and the view to a static method on the target's
        // class.
        io.bidmachine.media3.ui.gngQmHsr_2.pEBVorIo(uiTarget, view);
    }
  }
}
