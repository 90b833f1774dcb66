/*
 * Custom view that draws eight copies of one star bitmap. The constructor seeds each star from
 * STAR_POSITIONS with scale 1 and alpha 0, so nothing shows until an updater changes alpha.
 * onMeasure moves the stars to fixed fractions of the measured size. onDraw draws each star scaled
 * about its own centre with its alpha. ShiningStarUpdater changes the same Star objects and
 * triggers redraws.
 */
package clean.lib.telsara.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ShiningStarView extends View {
         /**
          * Each row holds x, y and size in pixels. onMeasure later replaces x and y, but size is
          * kept.
          */
         public static final int[][] STAR_POSITIONS = new int[][]{new int[]{120, 80, 66}, new int[]{240, 160, 50}, new int[]{120, 240, 45}, new int[]{360, 420, 66}, new int[]{120, 400, 90}, new int[]{360, 100, 66}, new int[]{500, 160, 90}, new int[]{400, 240, 100}};
         /**
          * Rows line up with stars by index. onMeasure reads only the first two columns, as
          * fractions of width and height.
          */
         public static final float[][] STAR_SCALE_RATIOS = new float[][]{new float[]{0.1f, 0.2f, 66.0f}, new float[]{0.2f, 0.4f, 50.0f}, new float[]{0.3f, 0.7f, 45.0f}, new float[]{0.4f, 0.3f, 66.0f}, new float[]{0.65f, 0.65f, 90.0f}, new float[]{0.5f, 0.5f, 66.0f}, new float[]{0.8f, 0.3f, 90.0f}, new float[]{0.75f, 0.8f, 100.0f}};
         public ValueAnimator animator;
         public final Bitmap starBitmap;
         public final Rect bounds = new Rect();
         public final Paint paint = new Paint();
         public final ArrayList stars = new ArrayList();

         public ShiningStarView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            // decodeResource can return null, which onDraw checks for.
            this.starBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_star);

          for (int i = 0; i < STAR_POSITIONS.length; ++i) {
             ShiningStarView.Star star = new ShiningStarView.Star();
             star.posX = STAR_POSITIONS[i][0];
             star.posY = STAR_POSITIONS[i][1];
             star.size = STAR_POSITIONS[i][2];
             star.scale = 1.0F;
             // A star starts fully transparent.
             star.alpha = 0.0F;
             this.stars.add(star);
            }

         }

         @Override
         public final void onDraw(Canvas canvas) {
            if (this.starBitmap == null) {
               return;
            } else {
               Iterator iterator = this.stars.iterator();

                 while(iterator.hasNext()) {
                     ShiningStarView.Star star = (ShiningStarView.Star)iterator.next();
                     canvas.save();
                     // Each star fills a square of side size, with its top-left corner at the
                     // star's position.
                     this.bounds.set(star.posX, star.posY, star.posX + star.size, star.posY + star.size);
                     // Scaling pivots on the square's centre. Integer division rounds it down, so
                     // size 45 gives a centre 22 pixels in.
                     canvas.scale(star.scale, star.scale, (float)(star.posX + star.size / 2), (float)(star.posY + star.size / 2));
                     // Paint alpha is an int from 0 to 255, which matches the range the updater
                     // writes.
                     this.paint.setAlpha((int)star.alpha);
                     // A null source rect stretches the whole bitmap into bounds.
                     canvas.drawBitmap(this.starBitmap, (Rect)null, this.bounds, this.paint);
                     canvas.restore();
                  }
               }
            }

         @Override
         public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            // Before the view has a real size, the stars keep their constructor positions.
            if (width > 0 && height > 0) {

                 for(int i = 0; i < this.stars.size(); ++i) {
                     ShiningStarView.Star star = (ShiningStarView.Star)this.stars.get(i);
                     float[] starRatios = STAR_SCALE_RATIOS[i];
                     // With a width of 1000 and a ratio of 0.1, posX becomes 100. With a height of
                     // 800 and a ratio of 0.2, posY becomes 160.
                     star.posX = (int)((float)width * starRatios[0]);
                     star.posY = (int)((float)height * starRatios[1]);
                  }
               }
            }

         /**
          * The mutable state of one star is shared between the updater, which writes scale and
          * alpha, and onDraw, which reads them.
          */
         public final class Star {
               public int posX;
               public int posY;
               public int size;
               public float scale;
               public float alpha;
            }
}
