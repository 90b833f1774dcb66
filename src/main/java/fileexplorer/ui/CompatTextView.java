/*
 * Reads start, end, top and bottom drawable resource ids from the XML attributes and sets them as
 * compound drawables. Where no id is given, the drawable already set for that position is kept.
 * Start and end are placed left and right, and swapped when DeviceUtils.isRtl returns true.
 */
package fileexplorer.ui;

import app.styles.StyleableIds;

import app.util.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class CompatTextView extends AppCompatTextView {

  public CompatTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Views created without attributes keep whatever compound drawables the superclass set.
    if (attrs != null) {
      TypedArray a =
          getContext()
              .obtainStyledAttributes(attrs, StyleableIds.themeAttrs);
      // A result of 0 means no resource was given. The indices are positions within
      // StyleableIds.themeAttrs.
      int compoundDrawableStart = a.getResourceId(4, 0);
      int compoundDrawableEnd = a.getResourceId(5, 0);
      int compoundDrawableTop = a.getResourceId(3, 0);
      int compoundDrawableBottom = a.getResourceId(2, 0);

      Context ctx = getContext();
      // getCompoundDrawables returns left, top, right and bottom in that order, so entries 0 and 2
      // are the fallbacks for start and end.
      Drawable[] drawables = getCompoundDrawables();
      Drawable dStart;
      if (compoundDrawableStart != 0) {
        dStart = ContextCompat.getDrawable(ctx, compoundDrawableStart);
      } else {
        dStart = drawables[0];
      }
      Drawable dTop;
      if (compoundDrawableTop != 0) {
        dTop = ContextCompat.getDrawable(ctx, compoundDrawableTop);
      } else {
        dTop = drawables[1];
      }
      Drawable dEnd;
      if (compoundDrawableEnd != 0) {
        dEnd = ContextCompat.getDrawable(ctx, compoundDrawableEnd);
      } else {
        dEnd = drawables[2];
      }
      Drawable dBottom;
      if (compoundDrawableBottom != 0) {
        dBottom = ContextCompat.getDrawable(ctx, compoundDrawableBottom);
      } else {
        dBottom = drawables[3];
      }
      // Intrinsic bounds size each drawable to its own width and height.
      setCompoundDrawablesWithIntrinsicBounds(
          DeviceUtils.isRtl(getContext()) ? dEnd : dStart,
          dTop,
          DeviceUtils.isRtl(getContext()) ? dStart : dEnd,
          dBottom);
      // Recycled only after every value has been read.
      a.recycle();
    }
  }
}
