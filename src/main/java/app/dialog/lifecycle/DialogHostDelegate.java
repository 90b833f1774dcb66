/*
 * Shows and dismisses DialogFragments on one FragmentManager, and queues a show while that
 * manager's state is saved. showDialog either shows the dialog and flushes transactions at once,
 * or stores a PendingDialog holding a runnable and the tag. containsDialog looks in both the
 * fragment manager and that queue, and dismissDialog clears the tag from both. The queue is
 * shared, since ThinkActivity.runOrDefer adds untagged runnables to it, and no method here runs
 * the queued runnables.
 */
package app.dialog.lifecycle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.Logger2;
import app.task.RunnableTask;
import app.text.StringBuilderFactory;

public final class DialogHostDelegate {
  public final static Logger2 logger = new Logger2("DialogShowDismissHostDelegate");
  public final FragmentManager fragmentManager;
  public final LifecycleOwner owner;
  public final FragmentActivity activity;
  public final ArrayList<PendingDialog> pendingDialogs = new ArrayList<>();

  public DialogHostDelegate(FragmentManager fragmentManager, LifecycleOwner owner, FragmentActivity activity) {
    this.fragmentManager = fragmentManager;
    this.owner = owner;
    this.activity = activity;
    owner.getLifecycle().addObserver(new androidx.savedstate.nvJULBLc_2(this, 1));
  }

  public final boolean containsDialog(String tag) {
    if ((DialogFragment) fragmentManager.findFragmentByTag(tag) != null) {
      return true;
    }
    for (PendingDialog pendingDialog : pendingDialogs) {
      String dialogTag = pendingDialog.tag;
      // Queued entries with a null tag, such as those added by runOrDefer, never match.
      if (dialogTag != null && dialogTag.equals(tag)) {
        return true;
      }
    }
    return false;
  }

  public final void dismissDialog(String tag) {
    DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
    logger.debug(StringBuilderFactory.create("--> dismissDialogFragmentSafely, tag:", tag, ", StateSaved: ").append(fragmentManager.isStateSaved()).append(", dialog exist:").append(dialog != null).append(", Owner:").append(owner.getClass().getSimpleName()).append(", activity:").append(activity.getClass().getSimpleName()).toString());
    if (dialog != null) {
      // dismissAllowingStateLoss does not throw when the state is already saved, which plain
      // dismiss would.
      dialog.dismissAllowingStateLoss();
    }
    if (tag != null) {
      // Removing through the iterator avoids a ConcurrentModificationException, and every queued
      // entry with this tag is removed, so two queued shows with one tag are both dropped.
      Iterator<PendingDialog> iterator = pendingDialogs.iterator();
      while (iterator.hasNext()) {
        if (tag.equals(iterator.next().tag)) {
          logger.debug(StringBuilderFactory.create("--> dialog show delay runnable removed, tag: ", tag, ", Owner:").append(owner.getClass().getSimpleName()).append(", activity:").append(activity.getClass().getSimpleName()).toString());
          iterator.remove();
        }
      }
    }
  }

  /**
   * Shows the dialog right away, or queues it while the fragment manager state is saved.
   */
  public final void showDialog(DialogFragment dialog, String tag) {
    FragmentManager fragmentManager = this.fragmentManager;
    logger.debug(StringBuilderFactory.create("--> showDialogFragmentSafely, tag:", tag, ", StateSaved: ").append(fragmentManager.isStateSaved()).append(", Owner:").append(owner.getClass().getSimpleName()).append(", activity:").append(activity.getClass().getSimpleName()).toString());
    // Committing show after the state is saved would throw IllegalStateException, so that case is
    // queued instead.
    if (!fragmentManager.isStateSaved()) {
      dialog.show(fragmentManager, tag);
      if (!activity.isDestroyed()) {
        try {
          // Runs the show transaction now so the dialog can be found by its tag straight away; an
          // IllegalStateException here is logged, not rethrown, and the step is skipped for a
          // destroyed activity.
          fragmentManager.executePendingTransactions();
        }
        catch (IllegalStateException e) {
          logger.error(null, e);
        }
      }
    }
    else {
      logger.debug(StringBuilderFactory.create("--> Delay show dialog, tag:", tag, ", state saved: true, Owner:").append(owner.getClass().getSimpleName()).append(", activity:").append(activity.getClass().getSimpleName()).toString());
      final PendingDialog pendingDialog = new PendingDialog();
      Runnable runnable = new RunnableTask(11, this, dialog, tag);
      pendingDialog.runnable = runnable;
      pendingDialog.tag = tag;
      // There is no check for an existing entry, so the same tag can be queued more than once.
      pendingDialogs.add(pendingDialog);
    }
  }

  /**
   * A queued action plus the tag used to match it; tag is null for untagged work.
   */
  public final static class PendingDialog {
    public Runnable runnable;
    public String tag;
  }
}
