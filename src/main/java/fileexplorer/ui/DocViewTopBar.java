/*
 * Top bar with a back button, a title, an optional subtitle and a row of right-hand buttons.
 * updateLayout sets visibility from the orientation. Landscape hides the subtitle and always shows
 * the buttons. Portrait shows a non-empty subtitle and shows the buttons according to
 * showRightButtonsInPortrait. It runs at construction, on each configuration change and when that
 * flag changes. Back and button clicks go to an optional TopBarListener, and the bar itself
 * consumes every touch that reaches it.
 */
package fileexplorer.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import fileexplorer.filemanager.ds.R;

import app.util.DeviceUtils;

import java.util.List;

/**
 * 预览Top Bar。
 */
public class DocViewTopBar extends FrameLayout {

  public DocViewTopBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(R.layout.view_doc_view_top_bar, this);

    container = rootView.findViewById(R.id.v_container);

    titleView = rootView.findViewById(R.id.tv_title);
    subtitleView = rootView.findViewById(R.id.tv_subtitle);

    buttonsContainer = rootView.findViewById(R.id.v_top_bar_buttons);

    View button = rootView.findViewById(R.id.btn_back);
    button.setOnClickListener(v -> {
      if (delegate != null) {
        delegate.onBackClicked();
      }
    });

    // No configuration callback has arrived yet, so the starting orientation comes from
    // DeviceUtils.
    int orientation = DeviceUtils.getOrientation(context);
    boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

    updateLayout(isLandscape);
  }

  /**
   * Defaults to true. Change it through setShowRightButtonsInPortrait so the layout is reapplied.
   */
  public boolean showRightButtonsInPortrait = true;

  public TopBarListener delegate;

  public final View container;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ViewGroup buttonsContainer;

  /**
   * The portrait branch never hides the subtitle; setSubtitle is what hides an empty one. The
   * minimum height is reapplied on every call.
   */
  public final void updateLayout(boolean isLandscape) {
    if (!isLandscape) {
      if (!TextUtils.isEmpty(subtitleView.getText())) {
        subtitleView.setVisibility(VISIBLE);
      }
      if (showRightButtonsInPortrait) {
        buttonsContainer.setVisibility(VISIBLE);
      } else {
        buttonsContainer.setVisibility(GONE);
      }
    } else {
      subtitleView.setVisibility(GONE);
      buttonsContainer.setVisibility(VISIBLE);
    }
    container.setMinimumHeight(
        getResources().getDimensionPixelSize(R.dimen.doc_view_top_bar_min_height));
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Uses the orientation in the new configuration rather than asking DeviceUtils.
    updateLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    /**
     * 拦截所有触摸事件，不向下层传递。
     */
    return true;
  }

  /**
   * onButtonClick has an empty default, so an implementer must supply only onBackClicked.
   */
  public interface TopBarListener {
    /**
     * Called when back button was clicked.
     */
    void onBackClicked();

    /**
     * Called when a TopBarButton was clicked.
     */
    default void onButtonClick(TopBarButton button, View buttonView) {

    }
  }

  /**
   * Sets the delegate of the top bar.
   */
  public void setDelegate(TopBarListener delegate) {
    this.delegate = delegate;
  }

  public static final class TopBarButton {

    public final int buttonId;
    @DrawableRes
    public final int iconRes;

    public TopBarButton(int buttonId, @DrawableRes int iconRes) {
      this.buttonId = buttonId;
      this.iconRes = iconRes;
    }
  }

  /**
   * Sets the buttons shown on the right of the top bar.
   */
  public void setRightButtons(List<TopBarButton> buttonList) {
    // Each call replaces the whole set of buttons, and an empty list leaves none. A null list
    // throws NullPointerException in the loop after the old buttons are removed.
    buttonsContainer.removeAllViews();
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    for (TopBarButton button : buttonList) {
      // Inflated against this view for layout params but not attached, then added to
      // buttonsContainer.
      View buttonView = inflater.inflate(R.layout.view_doc_view_top_bar_button,
          this, false);
      ImageView buttonIconView = buttonView.findViewById(R.id.button);
      buttonIconView.setImageResource(button.iconRes);
      buttonsContainer.addView(buttonView);
      // The lambda captures its own TopBarButton, so the listener receives both the button's data
      // and the clicked view.
      buttonView.setOnClickListener(v -> {
        if (delegate != null) {
          delegate.onButtonClick(button, v);
        }
      });
    }
  }

  public void setShowRightButtonsInPortrait(boolean show) {
    // An unchanged value returns early without relaying out.
    if (showRightButtonsInPortrait == show) {
      return;
    }
    showRightButtonsInPortrait = show;
    boolean isLandscape = DeviceUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;
    updateLayout(isLandscape);
  }

  public void setSubtitle(CharSequence subtitle) {
    // Null and empty subtitles clear the text and hide the view. Otherwise visibility follows the
    // current orientation, matching updateLayout.
    if (TextUtils.isEmpty(subtitle)) {
      subtitleView.setText(null);
      subtitleView.setVisibility(GONE);
    } else {
      subtitleView.setText(subtitle);
      if (DeviceUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
        subtitleView.setVisibility(GONE);
      } else {
        subtitleView.setVisibility(VISIBLE);
      }
    }
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
