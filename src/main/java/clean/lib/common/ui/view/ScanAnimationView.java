/*
 * Stacks a background and a foreground image under a scan-line drawable and splits the two images
 * at a horizontal line whose y position is driven through the SCAN_LINE_Y property. Above the line
 * only the background image shows and below it only the foreground, while the scan-line drawable
 * is drawn from the line to the bottom of the view. Images and scan style come from XML attributes
 * in the constructor, onMeasure insets both images to scanRatio of the width, and cancelAnimations
 * stops and releases the scan and fade animator sets.
 */
package clean.lib.common.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

public class ScanAnimationView extends FrameLayout {
    public final ImageView bgImageView;
    public final ImageView fgImageView;
    public final Drawable scanLineDrawable;
    public AnimatorSet scanAnimatorSet;
    public AnimatorSet fadeAnimatorSet;
    public int scanLineY = 0;
    public boolean initialized = false;


    @DrawableRes
    public int bg02ImageRes;
    @DrawableRes
    public int bgImageRes;
    @DrawableRes
    public int fg02ImageRes;
    @DrawableRes
    public int fgImageRes;
    public float scanRatio;
    public int scanStyle = 0;
    public ScanAnimationView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Indices 1 and 4 hold the required background and foreground images, and construction
        // fails without either; index 6 is the image share of the width (default 0.7) and index 7
        // picks the scan line.
        TypedArray styledAttributes = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ScanAnimationView);
        if(styledAttributes != null) {
            bgImageRes = styledAttributes.getResourceId(1, 0);
            fgImageRes = styledAttributes.getResourceId(4, 0);
            if (bgImageRes == 0 || fgImageRes == 0) {
                throw new IllegalArgumentException("ScanAnimationView missing image resource");
            }
            fg02ImageRes = styledAttributes.getResourceId(2, 0);
            bg02ImageRes = styledAttributes.getResourceId(5, 0);
            // A second foreground image without a second background image is rejected.
            if (bg02ImageRes == 0 && fg02ImageRes != 0) {
                throw new IllegalArgumentException("ScanAnimationView missing sav_image_fg_02");
            }
            if (bg02ImageRes != 0 && bg02ImageRes == 0) {
                throw new IllegalArgumentException("ScanAnimationView missing sav_image_bg_02");
            }
            scanRatio = styledAttributes.getFloat(6, 0.7f);
            scanStyle = styledAttributes.getInt(7, 0);
            styledAttributes.recycle();
        }
        View inflate = LayoutInflater.from(paramContext).inflate(R.layout.view_scan_animation, this);
        bgImageView = inflate.findViewById(R.id.iv_bg);
        fgImageView = inflate.findViewById(R.id.iv_fg);
        bgImageView.setImageResource(bgImageRes);
        fgImageView.setImageResource(fgImageRes);
        // Style 1 selects the white vector line, 2 the green one, and any other value, including
        // the default 0, the standard scan line image.
        switch (scanStyle) {
            default:
                scanLineDrawable = ContextCompat.getDrawable(paramContext, R.drawable.img_scan_anim_line);
                break;
            case 1:
                scanLineDrawable = ContextCompat.getDrawable(paramContext, R.drawable.img_vector_scanline_white);
                break;
            case 2:
                scanLineDrawable = ContextCompat.getDrawable(paramContext, R.drawable.img_vector_scanline_green);
                break;
        }

        // A FrameLayout, as a ViewGroup, skips its own onDraw by default; clearing this flag lets
        // the scan line be painted.
        setWillNotDraw(false);
    }

    /**
     * Exposes scanLineY as an Integer property so a property animator can read and write it; set
     * expects an Integer value.
     */
    public static final ScanLineYProperty SCAN_LINE_Y = new ScanLineYProperty(Integer.class, "scan_line_y") {
        @Override
        public final Object get(Object target) {
            return ScanAnimationView.readScanLineY((ScanAnimationView)target);
        }

        @Override
        public final void set(Object target, Object value) {
            ScanAnimationView.writeScanLineY((ScanAnimationView)target, ((Integer)value).intValue());
        }
    };

    public static int readScanLineY(ScanAnimationView target) {
        return target.getScanLineY();
    }

    private int getScanLineY() {
        return scanLineY;
    }

    public static void writeScanLineY(ScanAnimationView target, int i) {
        target.setScanLineY(i);
    }

    private void setScanLineY(int i) {
        scanLineY = i;
        invalidate();
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = bgImageView.getWidth();
        // Clip rects are in each image's own coordinates, so the image's top is subtracted: with
        // the line at 150 and both tops at 30, the background shows its first 120 pixels and the
        // foreground everything from its row 120 down.
        rect.bottom = scanLineY - bgImageView.getTop();
        bgImageView.setClipBounds(rect);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = scanLineY - fgImageView.getTop();
        rect1.right = fgImageView.getWidth();
        rect1.bottom = fgImageView.getHeight();
        fgImageView.setClipBounds(rect1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The drawable stretches from the line to the view's bottom, so it gets shorter as the
        // line moves down.
        scanLineDrawable.setBounds(0, scanLineY, getWidth(), getHeight());
        scanLineDrawable.draw(canvas);
    }

    @Override
    public final void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        // Equal margins on all sides leave scanRatio of the width for the images: width 400 and
        // ratio 0.7 give k = 60, so 280 pixels remain. The children measured by super.onMeasure
        // above used the previous margins.
        int k = (int)(0.5D * ((1.0F - scanRatio) * (float)getMeasuredWidth()));
        MarginLayoutParams marginlayoutparams = (MarginLayoutParams)bgImageView.getLayoutParams();
        marginlayoutparams.setMargins(k, k, k, k);
        MarginLayoutParams marginlayoutparams1 = (MarginLayoutParams)fgImageView.getLayoutParams();
        marginlayoutparams1.setMargins(k, k, k, k);
    }

    public final void cancelAnimations() {
        // Each set is nulled after cancelling, so a repeated call does nothing.
        if (scanAnimatorSet != null) {
            scanAnimatorSet.cancel();
            scanAnimatorSet = null;
        }
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel();
            fadeAnimatorSet = null;
        }
    }

    public static abstract class ScanLineYProperty extends Property
    {
        public ScanLineYProperty(Class type, String name) {
            super(type, name);
        }
    }
}
