/*
 * Listens to an item-add animation: cancelling resets translation only on axes whose delta is
 * nonzero, and ending detaches the listener and reports the holder finished.
 */
package WelbeVan

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class AddAnimatorListener(
    val adapter: BaseItemAnimator,
    val holder: RecyclerView.ViewHolder,
    val deltaX: Int,
    val view: View,
    val deltaY: Int,
    val viewAnimator: ViewPropertyAnimator
) : BaseItemAnimator.AnimatorListenerBase() {
    override fun onAnimationStart(animator: Animator) {
        // Nothing to prepare when the animation starts.
    }

    override fun onAnimationCancel(animator: Animator) {
        if (deltaX != 0) {
            view.translationX = 0f
        }
        if (deltaY != 0) {
            view.translationY = 0f
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        viewAnimator.setListener(null)
        adapter.dispatchHolderFinished(holder)
        // Done before dispatchFinishedIfDone, so that call sees pendingAdditions without this
        // holder.
        adapter.pendingAdditions.remove(holder)
        adapter.dispatchFinishedIfDone()
    }
}
