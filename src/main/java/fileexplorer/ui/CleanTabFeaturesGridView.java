/*
 * Builds a grid of six feature tiles in two rows and keeps each tile in a sparse array under its
 * feature number, so its badge can be changed later. All tiles share one touch listener and one
 * click listener. The click listener sets the shared resizing flag and posts a delayed runnable,
 * so other clicks are ignored while the flag is set. Each tile's view tag holds its feature
 * number, label and red dot, and clearBadge and setBadgeVisible read them back. Tiles must be
 * added through addFeatureItem, because the badge methods cast every tag to FeatureItemTag.
 */
package fileexplorer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import fileexplorer.filemanager.ds.R;

import app.storage.GridTouchListener;
import app.task2.CallbackRunnable;

/**
 * 清理页面的功能宫格View
 *
 */
public class CleanTabFeaturesGridView extends FrameLayout {
  
  /**
   * Shared guard for all tiles: while it is true, every tile click is dropped. Within this class
   * only the click listener writes it, and only ever to true.
   */
  public boolean resizing = false;
  /**
   * Stays null until setDelegate is called.
   */
  public CleanTabFeaturesGridDelegate delegate;
  public static final int DEFAULT_STATE = 0;

  public void setDelegate(CleanTabFeaturesGridDelegate delegate) {
    this.delegate = delegate;
  }
  
  public interface CleanTabFeaturesGridDelegate {
  }
  
  /**
   * Keyed by feature number (8, 10, 7, 4, 5 and 9 from the constructor); the capacity of 6 matches
   * the six tiles. Adding a second tile with the same number replaces the first entry, so only the
   * newer tile can be badged.
   */
  public final SparseArray<View> itemViews = new SparseArray<>(6);
  /**
   * One instance, built with this grid, is attached to every tile.
   */
  public final GridTouchListener touchHandler = new GridTouchListener(this);

  public CleanTabFeaturesGridView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.view_grid_view_features, this);

    // line1 gets the first three tiles and line2 the last three. The order of the addFeatureItem
    // calls sets their left-to-right order.
    LinearLayout line1 = rootView.findViewById(R.id.line1);
    LinearLayout line2 = rootView.findViewById(R.id.line2);

    addFeatureItem(inflater, line1, 8, R.drawable.ic_vector_similar_photos, getContext().getString(R.string.title_similar_photos));
    addFeatureItem(inflater, line1, 10, R.drawable.ic_vector_empty_folders_cleaner, getContext().getString(R.string.title_empty_folder_cleaner));
    addFeatureItem(inflater, line1, 7, R.drawable.ic_vector_big_files, getContext().getString(R.string.title_big_files));

    addFeatureItem(inflater, line2, 4, R.drawable.ic_vector_antivirus_clean_tab, getContext().getString(R.string.title_antivirus));
    addFeatureItem(inflater, line2, 5, R.drawable.ic_vector_secure_browser, getContext().getString(R.string.title_secure_browser));
    addFeatureItem(inflater, line2, 9, R.drawable.ic_vector_duplicate_files_cleaner, getContext().getString(R.string.title_duplicate_files_cleaner));
  }

  /**
   * Feature numbers with no tile are ignored.
   */
  public final void clearBadge(int featureId) {
    View featureItemView = itemViews.get(featureId);
    if (featureItemView == null) {
      return;
    }
    FeatureItemTag tag = (FeatureItemTag) featureItemView.getTag();
    tag.redDot.setVisibility(GONE);
    // An empty label stays hidden, so clearing a badge never shows a blank label.
    if (!TextUtils.isEmpty(tag.label.getText())) {
      tag.label.setVisibility(VISIBLE);
    }
  }

  public final void addFeatureItem(
      LayoutInflater inflater, LinearLayout parent,
      int feature, @DrawableRes int iconRes, String title) {
    // Inflated unattached so it picks up the parent's layout params, then added to the parent
    // explicitly below.
    View itemView = inflater.inflate(R.layout.grid_item_feature, parent, false);

    ImageView imageView = itemView.findViewById(R.id.iv_icon);
    TextView tvFeatureName = itemView.findViewById(R.id.tv_feature_name);
    TextView tvLabel = itemView.findViewById(R.id.tv_label);
    View vRedDot = itemView.findViewById(R.id.v_red_dot);

    imageView.setImageResource(iconRes);
    // Every tile starts with no badge: both the label and the red dot are hidden.
    tvLabel.setVisibility(GONE);
    vRedDot.setVisibility(GONE);
    tvFeatureName.setText(title);

    parent.addView(itemView);

    itemView.setOnTouchListener(touchHandler);
    itemView.setOnClickListener(clickListener);
    FeatureItemTag tag = new FeatureItemTag();
    tag.featureId = feature;
    tag.label = tvLabel;
    tag.redDot = vRedDot;
    // clearBadge and setBadgeVisible cast this tag, so every tile must be set up here.
    itemView.setTag(tag);
    // Stored only after the view is fully wired, so lookups never return a half-built tile.
    itemViews.put(feature, itemView);
  }

  /**
   * A click starts a window as long as the integer resource, in milliseconds; clicks within it are
   * dropped and the feature opens when it ends.
   */
  public final OnClickListener clickListener = new GridItemClickListener(this);

  /**
   * After the window, CallbackRunnable clears the resizing flag and hands the clicked feature to
   * the delegate.
   */
  public static final class GridItemClickListener implements OnClickListener {
    /**
     * Kept so onClick can read and set the grid's shared resizing flag.
     */
    public final CleanTabFeaturesGridView grid;

    public GridItemClickListener(CleanTabFeaturesGridView grid) {
      this.grid = grid;
    }

    @Override
    public void onClick(View v) {
      if (grid.resizing) {
        return;
      }
      // Set before posting, so a second click that arrives before the runnable runs returns early.
      // For example, with a resource value of 200, a click 100 ms after the first is dropped.
      grid.resizing = true;
      long duration = v.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger);
      // Posting on the clicked view runs the runnable on that view's UI thread after the delay.
      v.postDelayed(new CallbackRunnable(19, this, v), duration);
    }
  }

  /**
   * Sets badge Invisible or Visible.
   */
  public final void setBadgeVisible(int featureId, boolean enable) {
    // Enabling shows the dot and hides the label, so these methods never show both at once.
    // Disabling goes through clearBadge, which can bring back a non-empty label.
    if (enable) {
      View itemView = itemViews.get(featureId);
      if (itemView != null) {
        FeatureItemTag tag = (FeatureItemTag)itemView.getTag();
        tag.redDot.setVisibility(VISIBLE);
        tag.label.setVisibility(GONE);
      }
    } else {
      clearBadge(featureId);
    }
  }

  /**
   * Holds the views found once at inflation, so the badge methods need no further view lookups.
   */
  public static final class FeatureItemTag {
    public int featureId;
    public TextView label;
    public View redDot;
  }
}
