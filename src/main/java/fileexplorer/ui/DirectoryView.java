package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fileexplorer.filemanager.ds.R;

public class DirectoryView extends FrameLayout {

  /**
   * Horizontal offset as a fraction of the view's width.
   */
  public float position = DEFAULT_POSITION;
  /**
   * Position is a fraction of the width. For example, a width of 1080 and a position of 0.5 give
   * an x of 540.
   */
  private static final float DEFAULT_POSITION = 0;

  public DirectoryView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public float getPosition() {
    return position;
  }

  /**
   * The width of itself changes。
   * @param w        Current width of this view.
   * @param h        Current height of this view.
   * @param oldw     Old width of this view.
   * @param oldh     Old height of this view.
   */
  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The width is cached because it is 0 before the first layout. Until then setPosition pins x
    // to 0.
    width = w;
    // Reapplying the fraction keeps x proportional after a resize.
    setPosition(position);
  }

  public int width;

  public void setPosition(float position) {

    this.position = position;

    if (width > 0) {
      setX(width * position);
    } else {
      setX(0);
    }

    // The view is raised by dir_elevation whenever it is moved off the default position, and
    // flattened again at 0.
    if (this.position != DEFAULT_POSITION) {
      setTranslationZ(getResources().getDimensionPixelSize(R.dimen.dir_elevation));
    } else {
      setTranslationZ(0);
    }
  }
}
