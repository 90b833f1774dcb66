/*
 * A top location bar for the browser. It shows the page title, favicon, load progress and either a
 * refresh or a stop button, and forwards button taps to a BrowserLocationBarListener as integer
 * ids. A tap on the url area is handled here instead: it opens WebBrowserEditUrlActivity from the
 * hosting WebBrowserActivity with the current url. The isInHomePage flag gates most updates. While
 * it is true, setProgress, setTitle and showRefreshButton do nothing and getProgress reports 0,
 * and switching into it calls resetLocationBar. isRefreshVisible remembers whether refresh or stop
 * should appear when home-page mode is left.
 */
package clean.lib.securebrowser.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import app.browser.DarkModeSettings;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

/**
 * The location bar of the browser.
 */
public class BrowserLocationBar extends FrameLayout implements View.OnClickListener {

    /**
     * The logger uses a literal tag string rather than the class object.
     */
    public static final Logger2 logger = new Logger2("BrowserLocationBar");

    // The divider at bottom
    public View dividerBottom;
    // The whole bar
    public FrameLayout barLayout;
    // The url layout
    public View urlContainer;
    // The home button
    public ImageButton homeButton;
    // The image view to show the web page fav icon
    public ImageView favIcon;
    // The title view to host text content.
    public TextView titleView;
    // The refresh button
    public ImageView refreshButton;
    // The pause (stop) button
    public ImageButton stopButton;

    /**
     * Typed as a plain View, because only its identity and click listener are used.
     */
    public View menuButton;

    /**
     * Its maximum is set to 100 in the constructor, so progress values act as percentages.
     */
    public HorizontalProgressBar progressBar;
    // indicate if currently it is in the home page mode.
    public boolean isInHomePage;

    /**
     * Only showRefreshButton sets this to true, and only the stop branch of setInHomePageMode sets
     * it to false.
     */
    public boolean isRefreshVisible = true;

    public BrowserLocationBarListener listener;

    /**
     * Construct an BrowserLocationBar with given context and attributes.
     */
    public BrowserLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the bar stays empty and every view field stays null.
        if (layoutInflater != null) {
            View view = layoutInflater.inflate(R.layout.view_browser_location_bar, this);

            dividerBottom = view.findViewById(R.id.v_divider_bottom);
            barLayout = view.findViewById(R.id.fl_bar);

            urlContainer = view.findViewById(R.id.rl_url_content);
            urlContainer.setOnClickListener(this);

            homeButton = view.findViewById(R.id.ib_home);
            homeButton.setOnClickListener(this);

            favIcon = view.findViewById(R.id.iv_fav_icon);

            titleView = view.findViewById(R.id.tv_title);

            refreshButton = view.findViewById(R.id.btn_location_refresh);
            refreshButton.setOnClickListener(this);

            stopButton = view.findViewById(R.id.ib_location_pause);
            stopButton.setOnClickListener(this);

            menuButton = view.findViewById(R.id.ib_location_menu);
            menuButton.setOnClickListener(this);

            progressBar = view.findViewById(R.id.pb_loading);
            // Only this class's own calls hide the bar here and in resetLocationBar; nothing in
            // this class shows it.
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            // Theme colors are applied before the home-page state is set up.
            updateBackgroundColor();

            // Set before resetLocationBar so the bar starts in home-page form, with the
            // placeholder title and the default favicon.
            isInHomePage = true;
            resetLocationBar();
        }
    }

    public final void updateBackgroundColor() {
        if (DarkModeSettings.isDarkModeEnabled(getContext())) {
            dividerBottom.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));

            urlContainer.setBackgroundResource(R.drawable.bg_shape_et_url_dark);
        } else {
            dividerBottom.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));

            urlContainer.setBackgroundResource(R.drawable.bg_shape_et_url_regular);
        }
    }

    /**
     * In home-page mode this reports 0 whatever value the progress bar holds.
     */
    public int getProgress() {
        if (isInHomePage) {
            return 0;
        } else {
            return progressBar.getProgress();
        }
    }

    /**
     * Hides refresh and stop, shows the url tip and default favicon, and zeroes and hides
     * progress. It leaves isRefreshVisible untouched, so the earlier refresh/stop choice survives
     * a trip to the home page.
     */
    public final void resetLocationBar() {
        refreshButton.setVisibility(GONE);
        stopButton.setVisibility(GONE);

        titleView.setText(R.string.url_tip);
        favIcon.setImageResource(R.drawable.ic_web_browser_fav_icon_default);

        progressBar.setProgress(0);
        progressBar.setVisibility(GONE);

    }

    // Button ids passed to the callback: 0 home, 1 refresh, 2 stop, 3 menu
    @Override
    public final void onClick(View v) {
        // With no listener, every tap is ignored, including a tap on the url area.
        if (listener != null) {
            if (v == homeButton) {
                listener.onClick(0);
            } else if (v == refreshButton) {
                listener.onClick(1);
            } else if (v == stopButton) {
                listener.onClick(2);
            } else if (v == menuButton) {
                listener.onClick(3);
            } else if (v == urlContainer) {
                // Open the url editor with the current url
                WebBrowserActivity activity = (WebBrowserActivity) getContext();
                // Nothing opens while the activity's isExiting flag is set.
                if (!activity.isExiting) {
                    // A null url from the web view is passed on unchanged as the extra.
                    String url = activity.webView.getUrl();
                    Intent intent = new Intent(activity, WebBrowserEditUrlActivity.class);
                    intent.putExtra("url", url);
                    // The activity receives request code 5 together with the editor's result.
                    safeStartActivityForResult(activity, intent, 5);
                    // Passing 0, 0 suppresses the enter and exit transition animations.
                    activity.overridePendingTransition(0, 0);
                }
            } else {
                // Only these five views are registered as click sources, so any other view throws.
                throw new IllegalStateException("Unexpected button clicked!");
            }
        }
    }

    public void setBrowserLocationBarListener(BrowserLocationBarListener listener) {
        this.listener = listener;
    }

    public void setInHomePageMode(boolean isInHomePage) {
        logger.debug("==> setInHomePageMode, isInHomePage: " + isInHomePage);

        // An unchanged value returns early, so the bar is not reset twice.
        if (this.isInHomePage == isInHomePage) {
            return;
        }
        this.isInHomePage = isInHomePage;

        if (isInHomePage) {
            resetLocationBar();
        } else {
            // On leaving home page, the button last chosen comes back. For example, if
            // showRefreshButton ran last, refresh shows; if the stop branch ran last, stop shows.
            if (isRefreshVisible) {
                showRefreshButton();
            } else {
                // show the stop button, hide the refresh button.
                logger.debug("==> showStopButton");
                if (!this.isInHomePage) {
                    isRefreshVisible = false;
                    refreshButton.setVisibility(GONE);
                    stopButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setProgress(int progress) {
        // Ignored in home-page mode, so the zeroed bar stays at 0.
        if (isInHomePage) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public void setTitle(String newTitle) {
        logger.debug("==> setTitle, title: " + newTitle);
        // Titles are dropped in home-page mode, so the url tip text set by resetLocationBar stays.
        if (isInHomePage) {
            return;
        }
        // The blank-page url is shown as an empty title rather than as literal text.
        if ("about:blank".equals(newTitle)) {
            titleView.setText(null);
        } else {
            titleView.setText(newTitle);
        }
    }

    // show the refresh button, hide the stop button
    public final void showRefreshButton() {
        logger.debug("==> showRefreshButton");
        // In home-page mode nothing changes, not even isRefreshVisible.
        if (isInHomePage) {
            return;
        }
        isRefreshVisible = true;
        refreshButton.setVisibility(VISIBLE);
        stopButton.setVisibility(GONE);
    }

    // Starts the activity for result through SafeDK's logging wrapper; a null intent is ignored.
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives the ids sent by onClick, as listed in the comment above onClick.
     */
    public interface BrowserLocationBarListener {
        void onClick(int viewId);

    }

}
