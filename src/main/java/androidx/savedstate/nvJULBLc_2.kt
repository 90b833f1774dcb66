/*
 * Watches a lifecycle owner and acts on the value in the first slot according to hrDDUKao. Code 0
 * treats it as a SavedStateRegistry, opening state saving on ON_START and closing it on ON_STOP.
 * Any other code treats it as a DialogHostDelegate and, on each ON_RESUME, runs its queued dialog
 * actions in order, empties the queue and logs the host's state.
 */
package androidx.savedstate

import app.dialog.lifecycle.DialogHostDelegate
import app.task.LogUtil

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

public class nvJULBLc_2(
  @JvmField public val gFLPeaTM: Any?,
  @JvmField public val hrDDUKao: Int
) : LifecycleEventObserver {
  public override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    when (hrDDUKao) {
      0 -> {
        val registry = gFLPeaTM as SavedStateRegistry
        // Events other than these two leave the flag unchanged, so saving stays allowed from
        // ON_START until ON_STOP.
        if (event == Lifecycle.Event.ON_START) {
          registry.mAllowingSavingState = true
        } else if (event == Lifecycle.Event.ON_STOP) {
          registry.mAllowingSavingState = false
        }
      }
      else -> {
        val delegate = gFLPeaTM as DialogHostDelegate
        if (event == Lifecycle.Event.ON_RESUME) {
          val runnables = delegate.pendingDialogs
          val empty = runnables.isEmpty()
          val logger = DialogHostDelegate.logger
          if (!empty) {
            for (delayRunnable in runnables) {
              LogUtil.appendAndDebug(
                  StringBuilder("--> onResume, delayRunnable run, tag: "),
                  delayRunnable.tag,
                  logger
              )
              // Each action runs synchronously inside the callback; if one throws, the clear below
              // is skipped and every entry stays in the list.
              delayRunnable.runnable.run()
            }
            runnables.clear()
          }
          // This runs after the clear, so the size it reports is zero whenever actions were run.
          logger.debug("onResume, StateSaved: " + delegate.fragmentManager.isStateSaved +
              ", mDelayUntilResumeRunnableList size:" + runnables.size + ", Owner:" +
              delegate.owner.javaClass.simpleName + ", activity:" +
              delegate.activity.javaClass.simpleName)
        }
      }
    }
  }
}
