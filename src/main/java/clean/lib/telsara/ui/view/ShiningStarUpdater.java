/*
 * Animator listener that drives ShiningStarView's twinkle. On each frame it recomputes every
 * star's scale and alpha from the animated value, then asks the view to redraw.
 */
package clean.lib.telsara.ui.view;

import android.animation.ValueAnimator;

import java.util.Iterator;

public final class ShiningStarUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final ShiningStarView starView;

   public ShiningStarUpdater(ShiningStarView starView) {
      this.starView = starView;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      ShiningStarView view = this.starView;
      boolean odd = false;
      // The first star takes the else branch, and from then on the branches alternate.
      Iterator iterator = view.stars.iterator();

      // Neighbouring stars pulse in opposite phases.
      while(iterator.hasNext()) {
         ShiningStarView.Star star = (ShiningStarView.Star)iterator.next();
         if (odd) {
            // The value is read as a 0–255 alpha and divided to get a 0–1 scale. At 127.5 both
            // phases meet at scale 0.5 and alpha 127.5. At 255 the odd stars reach full size and
            // opacity while the even stars vanish.
            star.scale = (Float)animator.getAnimatedValue() / 255.0F;
            star.alpha = (Float)animator.getAnimatedValue();
         } else {
            star.scale = 1.0F - (Float)animator.getAnimatedValue() / 255.0F;
            star.alpha = 255.0F - (Float)animator.getAnimatedValue();
         }

         odd = !odd;
      }

      // postInvalidate schedules onDraw, so the new star values appear on the next frame.
      view.postInvalidate();
   }
}
