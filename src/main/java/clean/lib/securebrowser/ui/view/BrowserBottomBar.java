/*
 * A bottom toolbar for the web browser screen. It inflates its layout, registers itself as the
 * click handler for its five buttons, and forwards each tap to one BrowserBottomBarListener as an
 * integer id. Button tints and bar backgrounds are resolved from DarkModeSettings at the moment
 * each update method runs, so the colors follow the setting only when those methods are called
 * again. The host switches back/forward enabled state and home-page mode. In home-page mode a
 * bookmark tap is dropped, while a long press opens the bookmark screen straight from the hosting
 * WebBrowserActivity.
 */
package clean.lib.securebrowser.ui.view;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.titlebar.ActivityOverlay;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import com.safedk.android.utils.Logger;

import app.browser.DarkModeSettings;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

/**
 * Implements both listener interfaces, so one instance handles clicks for all its buttons and the
 * long press on the bookmark button.
 */
public class BrowserBottomBar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final Logger2 logger = Logger2.forClass(BrowserBottomBar.class);

    public View dividerTop;
    public LinearLayout barLayout;
    public ImageButton backwardButton;
    public ImageButton forwardButton;
    public ImageButton exitButton;
    public ImageButton bookmarkButton;
    public ImageButton darkModeButton;
    /**
     * Set to true in the constructor. While it is true, onClick does not forward bookmark taps.
     */
    public boolean isInHomePage;
    /**
     * May stay null, in which case onClick returns without forwarding anything or checking which
     * view was tapped.
     */
    public BrowserBottomBarListener listener;

    public BrowserBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the bar stays empty and every view field stays null.
        if (layoutInflater != null) {
            // Inflating with this view as the root attaches the layout's children to this
            // FrameLayout, so findViewById on the returned view finds them.
            View view = layoutInflater.inflate(R.layout.view_browser_bottom_bar, this);

            dividerTop = view.findViewById(R.id.v_divider_top);
            barLayout = view.findViewById(R.id.ll_bar);
            backwardButton = view.findViewById(R.id.ib_backward);
            backwardButton.setOnClickListener(this);
            forwardButton = view.findViewById(R.id.ib_forward);
            forwardButton.setOnClickListener(this);
            darkModeButton = view.findViewById(R.id.ib_dark_mode);
            darkModeButton.setOnClickListener(this);
            exitButton = view.findViewById(R.id.ib_exit);
            exitButton.setOnClickListener(this);
            bookmarkButton = view.findViewById(R.id.ib_bookmark);
            bookmarkButton.setOnClickListener(this);
            // Only the bookmark button gets a long-click listener, and onLongClick returns false
            // for any other view.
            bookmarkButton.setOnLongClickListener(this);

            // Because setInHomePageMode returns early for an unchanged value, this initial true
            // means a first call with true changes nothing.
            isInHomePage = true;
            bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
            bookmarkButton.setColorFilter(getButtonColor(false));

            // Both helpers read the dark-mode setting at call time, so the bar matches the theme
            // that is active when the view is built.
            updateDarkModeButton();
            updateBackgroundColor();

            // All four buttons start with the disabled tint. setBackwardButtonEnabled and
            // setForwardButtonEnabled retint those two buttons later.
            backwardButton.setColorFilter(getButtonColor(false));
            forwardButton.setColorFilter(getButtonColor(false));
            exitButton.setColorFilter(getButtonColor(false));
            bookmarkButton.setColorFilter(getButtonColor(false));
        }
    }

    /**
     * In dark mode the night icon keeps its own colors because the filter is cleared. Otherwise
     * the normal icon is tinted with the regular enabled color.
     */
    public final void updateDarkModeButton() {
        if (DarkModeSettings.isDarkModeEnabled(getContext())) {
            darkModeButton.clearColorFilter();
            darkModeButton.setImageResource(R.drawable.ic_vector_dm_night);
        } else {
            darkModeButton.setImageResource(R.drawable.ic_vector_dm_normal);
            darkModeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.browser_button_enabled_regular));
        }
    }

    /**
     * The divider and the bar always get the same color, dark or regular depending on the setting.
     */
    public final void updateBackgroundColor() {
        if (DarkModeSettings.isDarkModeEnabled(getContext())) {
            dividerTop.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
        } else {
            dividerTop.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
        }
    }

    /**
     * Picks one of four colors from the dark-mode setting and the enabled flag. For example, dark
     * mode on with enabled false gives browser_button_disabled_dark.
     */
    @ColorInt
    public final int getButtonColor(boolean enabled) {
        if (DarkModeSettings.isDarkModeEnabled(getContext())) {
            return ContextCompat.getColor(getContext(), enabled ? R.color.browser_button_enabled_dark : R.color.browser_button_disabled_dark);
        } else {
            return ContextCompat.getColor(getContext(), enabled ? R.color.browser_button_enabled_regular : R.color.browser_button_disabled_regular);
        }
    }

    // Button ids passed to the callback: 1 backward, 2 forward, 3 dark mode, 4 exit, 5 bookmark
    @Override
    public final void onClick(View v) {
        // With no listener, clicks are ignored.
        if (listener != null) {
            if (v == backwardButton) {
                listener.onClick(1);
            } else if (v == forwardButton) {
                listener.onClick(2);
            } else if (v == bookmarkButton) {
                // A bookmark tap is forwarded as 5 only outside home-page mode.
                if (!isInHomePage) {
                    listener.onClick(5);
                }
            } else if (v == darkModeButton) {
                listener.onClick(3);
            } else if (v == exitButton) {
                listener.onClick(4);
            } else {
                // Only the five buttons are registered in the constructor, so any other view
                // arriving here throws.
                throw new IllegalStateException("Unexpected button clicked!");
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v == bookmarkButton) {
            // The cast requires the bar's context to be a WebBrowserActivity; any other context
            // throws ClassCastException.
            WebBrowserActivity activity = (WebBrowserActivity) getContext();
            safeStartActivity(activity, new Intent(activity, WebBrowserBookmarkActivity.class));
            // Any pending guide tip on the activity is dismissed and its reference cleared once
            // the long press is used.
            ActivityOverlay activityOverlay = activity.guideTip;
            if (activityOverlay != null) {
                activityOverlay.dismiss(activity);
                activity.guideTip = null;
            }

            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            Analytics.getInstance().sendEvent("long_click_browser_bookmark", null);
            return true;
        }

        return false;
    }

    public void setBrowserBottomBarListener(BrowserBottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * Enabled state and tint change together, and the tint comes from getButtonColor(enabled).
     */
    public void setBackwardButtonEnabled(boolean enabled) {
        logger.debug("==> setBackwardButtonEnabled, enabled: " + enabled);
        backwardButton.setEnabled(enabled);
        backwardButton.setColorFilter(getButtonColor(enabled));
    }

    public void setForwardButtonEnabled(boolean enabled) {
        logger.debug("==> setForwardButtonEnabled, enabled: " + enabled);
        forwardButton.setEnabled(enabled);
        forwardButton.setColorFilter(getButtonColor(enabled));
    }

    /**
     * Repeated calls with the same value skip every view update.
     */
    public void setInHomePageMode(boolean isInHomePage) {
        logger.debug("==> setInHomePageMode, isInHomePage: " + isInHomePage);
        if (this.isInHomePage == isInHomePage) {
            return;
        }

        this.isInHomePage = isInHomePage;

        // Entering home-page mode restores the default bookmark icon with the disabled tint.
        if (isInHomePage) {
            bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
            bookmarkButton.setColorFilter(getButtonColor(false));
        } else {
            // Leaving home-page mode makes the bookmark button visible and enabled, which lets its
            // taps reach the listener through onClick.
            bookmarkButton.setVisibility(View.VISIBLE);
            bookmarkButton.setEnabled(true);
        }
    }

    // Starts the activity through SafeDK's logging wrapper; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity
        // starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Receives the ids sent by onClick, as listed in the comment above onClick.
     */
    public interface BrowserBottomBarListener {
        void onClick(int viewId);
    }
}
