/*
 * Fills a LinearLayout container with one inflated row per Feature, showing its icon and title.
 * Row clicks go to an optional FeatureListener together with the clicked Feature.
 */
package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import fileexplorer.filemanager.ds.R;

import java.util.List;

/**
 * 功能列表View，每项显示图标和标题。
 *
 */
public class FeatureListView extends FrameLayout {

  public final LinearLayout container;

  public FeatureListener listener;

  public void setListener(FeatureListener listener) {
    this.listener = listener;
  }

  public interface FeatureListener {
    void onFeatureItemClick(Feature feature);
  }

  public FeatureListView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.view_feature_list, this, true);
    container = rootView.findViewById(R.id.v_container);
  }

  public void setFeatures(List<Feature> features) {
    // Old rows are removed first, so a null list leaves the list empty.
    container.removeAllViews();
    if (features == null) {
      return;
    }
    for (Feature feature : features) {
      View itemView = LayoutInflater.from(getContext()).inflate(
          R.layout.list_item_feature, container, false);
      ImageView iconView = itemView.findViewById(R.id.iv_icon);
      iconView.setImageResource(feature.iconRes);
      TextView titleView = itemView.findViewById(R.id.tv_title);
      titleView.setText(feature.title);
      container.addView(itemView);
      // The listener is read at click time, and each lambda captures its own Feature.
      itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onFeatureItemClick(feature);
        }
      });
    }
  }

  /**
   * This class does not read featureId itself; it reaches the listener with the clicked Feature.
   */
  public static final class Feature {

      /**
       * 功能ID
       */
    public final int featureId;

    @DrawableRes
    public final int iconRes;
    public final String title;

    public Feature(int featureId, @DrawableRes int iconRes, String title) {
      this.featureId = featureId;
      this.iconRes = iconRes;
      this.title = title;
    }

  }
}
