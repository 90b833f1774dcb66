/*
 * Draws up to 15 copies of a bubble bitmap. The constructor loads the bitmap and builds the
 * particles, all inactive with position 0 and null bounds. onMeasure activates them and gives each
 * an empty RectF once both sides are positive. onDraw paints each active particle whose position
 * is positive, and keeps redrawing every 20 ms while any particle has one.
 */
package clean.lib.main.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Random;

public class BubbleParticleView extends View {
    public Bitmap bubbleBitmap;
    public ArrayList particles;

    public BubbleParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initParticles();
        initParticles();
    }

    /**
     * Each call replaces both the bitmap and the list, leaving exactly 15 fresh particles.
     */
    public final void initParticles() {
        new Random();
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_bubble);
        particles = new ArrayList();
        for (int i = 0; i < 15; i++) {
            particles.add(new Particle());
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Only draw and schedule the next frame while some particle has a positive position
        boolean shouldAnimate = false;
        // Checks every particle, inactive ones too, so an inactive particle with a positive
        // position alone keeps the redraw loop going.
        for (Particle particle : (ArrayList<Particle>) particles) {
            if (particle.position > 0) {
                shouldAnimate = true;
                break;
            }
        }

        if (shouldAnimate) {
            for (Particle particle : (ArrayList<Particle>) particles) {
                // The active check comes first because bounds stay null until a measure pass with
                // positive size assigns them.
                if (particle.active) {
                    if (particle.position > 0) {
                        canvas.save();
                        particle.bounds.left = (float) 0;
                        particle.bounds.top = (float) particle.position;
                        particle.bounds.right = (float) 0;
                        particle.bounds.bottom = (float) particle.position;
                        // A null source rect scales the whole bitmap into bounds. Here left and
                        // right are 0 and top equals bottom equals position.
                        canvas.drawBitmap(bubbleBitmap, null, particle.bounds, null);
                        canvas.restore();
                        particle.position = particle.position;
                    }
                }
            }
            // Schedules the next frame 20 ms later. Once no position is positive, no frame is
            // scheduled and drawing stops until something else invalidates the view.
            postInvalidateDelayed(20);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // If either side is 0, the particles stay inactive. Each later positive pass swaps in a
        // new empty RectF.
        if (width > 0 && height > 0) {
            for (Particle particle : (ArrayList<Particle>) particles) {
                particle.active = true;
                particle.bounds = new RectF();
            }
        }
    }

    public final class Particle {
        public RectF bounds;
        public boolean active = false; // Initialized to false, but set to true in onMeasure
        public int position;
    }
}
