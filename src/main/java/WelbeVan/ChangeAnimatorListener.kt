/*
 * Finishes the old-holder side of a change animation: it detaches itself, restores full opacity
 * and zero translation, reports the old holder finished and drops it from pendingChanges.
 */
package WelbeVan

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

class ChangeAnimatorListener(
    val adapter: BaseItemAnimator,
    val changeInfo: BaseItemAnimator.ChangeInfo,
    val viewAnimator: ViewPropertyAnimator,
    val itemView: View
) : BaseItemAnimator.AnimatorListenerBase() {
    override fun onAnimationStart(animator: Animator) {
        // Nothing to prepare when the animation starts.
    }

    override fun onAnimationEnd(animator: Animator) {
        viewAnimator.setListener(null)
        itemView.alpha = 1f
        itemView.translationX = 0f
        itemView.translationY = 0f
        adapter.dispatchHolderFinished(changeInfo.oldHolder)
        // A null old holder is still reported finished but skips the removal.
        changeInfo.oldHolder?.let {
            adapter.pendingChanges.remove(it)
        }
        adapter.dispatchFinishedIfDone()    }
}
