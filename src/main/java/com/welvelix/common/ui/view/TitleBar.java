/*
 * Builds the bar from an inflated layout in the constructor, then redraws everything from its
 * fields in update(), the only place the views get their text, colours, visibility and listeners.
 * Screens either set fields through a TitleBarConfigure and call apply(), or call setters such as
 * setTitleMode and setRightButtonsVisible, which update at once. Each update rebuilds the menu
 * buttons from menuItems, keeping only visible items and moving the extra ones behind an overflow
 * button. Typed search text reaches searchListener only in search mode, and editor actions go to a
 * TitleBarEditorActionListener that shares the box through searchHolder.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import app.titlebar.MenuToastLongClickListener;
import app.titlebar.PopupMenuShower;
import app.titlebar.TitleBarEditorActionListener;
import fileexplorer.filemanager.ds.R;
import menu.MenuItemClickDispatcher;

/**
 * The bar at the top of a screen: a back button, a title and the screen's menu items. Up to
 * {@link #MAX_VISIBLE_ITEMS} items show as buttons, the rest go into an overflow popup. In
 * {@link TitleMode#Search} the title is replaced by a search box whose text goes to
 * {@link #searchListener}. Screens change it through {@link #getConfigure()} and
 * {@link TitleBarConfigure#apply()}.
 */
public class TitleBar extends LinearLayout {

    public static final int DEFAULT_ID = -1;

    /** Items beyond this count move into the overflow popup. */
    public static final int MAX_VISIBLE_ITEMS = 3;

    /** The bar draws no background, so the screen's own (such as artwork) shows behind it. */
    public static final int STYLE_TRANSPARENT = 3;

    public enum TitleMode {
        View, Edit, Search
    }

    public String title;
    public View.OnClickListener backClickListener;
    /** A button shown instead of the back arrow; null shows the back arrow. */
    public ButtonConfig leftButton;
    /**
     * TitleBarConfigure.setMenuItems replaces this list rather than changing it; update() reads it
     * each time and skips items whose visible flag is false.
     */
    public List<MenuItem> menuItems = new ArrayList<>();
    /** 0 picks white or near-black, whichever reads on the background. */
    public int titleTextColor;
    /** Colour of the back and menu icons; 0 uses the title's text colour. */
    public int iconColor;
    /**
     * 0 means update() leaves the bar's current background alone.
     */
    public int backgroundColor;
    /**
     * This is a plain field: TitleBarConfigure.setTitleMode writes it without the clearing and
     * listener calls that setTitleMode makes.
     */
    public TitleMode titleMode = TitleMode.View;
    public TitleModeListener titleModeListener;
    public SearchListener searchListener;
    /** Told after the search box's clear button emptied the text. */
    public View.OnClickListener clearClickListener;
    /**
     * The back arrow's listener while the search box shows; by default it leaves search mode.
     */
    public View.OnClickListener titleClickListener;
    public MenuVisibilityListener menuVisibilityListener;
    public PopupWindow popupWindow;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int menuItemMinWidth = -1;
    /**
     * When false, update() still rebuilds the buttons but hides their container.
     */
    public boolean menuItemsVisible = true;
    /** The bar's shadow height in pixels, set on the next update. */
    public float titleElevation;
    public boolean titleVisible = true;
    public boolean backVisible = true;
    /**
     * How many menu items may show as buttons before the rest go into the overflow popup.
     */
    public int maxVisibleItems = MAX_VISIBLE_ITEMS;
    /** {@link #STYLE_TRANSPARENT} shows the screen behind the bar; any other style its colour. */
    public int style;
    /** The title's text alignment, one of View's TEXT_ALIGNMENT_* values (0 inherits it). */
    public int titleAlign;
    /** A second line under the title; an empty text hides it. */
    public final SubtitleConfig subtitleConfig = new SubtitleConfig();

    public final ImageView backView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final EditText searchEditText;
    public final LinearLayout menuContainer;
    public final View loadingView;
    /**
     * Gives the editor action listener the same search box the bar uses.
     */
    public final SearchHolder searchHolder = new SearchHolder();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background from the screen's layout stays; otherwise the bar gets its own colour.
        if (getBackground() == null) {
            // Only read here; the colour reaches the bar in update(), so it shows only once
            // update() has run.
            backgroundColor = ContextCompat.getColor(context, R.color.th_title_bar_bg);
        }
        // attachToRoot true puts the layout's views straight into this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.th_title_bar, this, true);
        backView = findViewById(R.id.th_title_bar_back);
        titleView = findViewById(R.id.th_title_bar_title);
        subtitleView = findViewById(R.id.th_title_bar_subtitle);
        searchEditText = findViewById(R.id.th_title_bar_search);
        menuContainer = findViewById(R.id.th_title_bar_menu);
        loadingView = findViewById(R.id.th_title_bar_loading);
        searchHolder.searchEditText = searchEditText;
        searchEditText.setOnEditorActionListener(new TitleBarEditorActionListener(this, searchHolder));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes outside search mode are not reported, including the clearing done
                // when search closes.
                if (titleMode == TitleMode.Search && searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }
        });
    }

    /** Shows or hides the spinner beside the title while something loads. */
    public void setTitleLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    public TitleBarConfigure getConfigure() {
        // Each call returns a new configurer, but all of them write this bar's fields, so changes
        // from several stay pending until any one's apply().
        return new TitleBarConfigure();
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    /**
     * Switches between the title and the search box. Leaving search mode clears the text and tells
     * the search listener the search is closed; the mode listener hears every change.
     */
    public void setTitleMode(TitleMode mode) {
        // Setting the current mode again does nothing, so the listeners hear only real changes.
        if (mode == titleMode) {
            return;
        }
        TitleMode old = titleMode;
        titleMode = mode;
        if (old == TitleMode.Search) {
            // The text is cleared after titleMode has already left Search, so the text change this
            // causes is not passed on as a search.
            searchEditText.setText(null);
            if (searchListener != null) {
                searchListener.onSearchClosed();
            }
        }
        // The views are updated before focusing, because only update() makes the box visible, and
        // a view that is gone cannot take focus.
        update();
        if (mode == TitleMode.Search) {
            searchEditText.requestFocus();
        }
        // Called last, once the bar already shows the new mode.
        if (titleModeListener != null) {
            titleModeListener.onTitleModeChanged(mode);
        }
    }

    /** Shows or hides the menu buttons without changing the items. */
    public void setRightButtonsVisible(boolean visible) {
        menuItemsVisible = visible;
        // Unlike the configurer's setter, this redraws at once.
        update();
    }

    public void setSearchText(String text) {
        // This goes through the text watcher, so in search mode the search listener hears the new
        // text.
        searchEditText.setText(text);
    }

    /**
     * Shows the current title, colours, back button and menu items.
     */
    public void update() {
        boolean search = titleMode == TitleMode.Search;
        boolean transparent = style == STYLE_TRANSPARENT;
        if (transparent) {
            // A transparent style clears any background, including one that came from the layout.
            setBackground(null);
        } else if (backgroundColor != 0) {
            setBackgroundColor(backgroundColor);
        }
        // A transparent bar is read as dark, as it sits over artwork or a dark screen.
        int background = transparent ? 0 : getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : backgroundColor;
        // Full alpha is forced so luminance judges the colour alone: white 0xffffffff has
        // luminance 1 and gets the dark text, while the transparent case's 0 becomes opaque black
        // and gets white.
        int textColor = titleTextColor != 0 ? titleTextColor
                : ColorUtils.calculateLuminance(background | 0xff000000) > 0.5 ? 0xff202124 : 0xffffffff;
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextAlignment(titleAlign);
        boolean hasSubtitle = !TextUtils.isEmpty(subtitleConfig.text);
        subtitleView.setText(subtitleConfig.text);
        subtitleView.setTextColor(textColor);
        // The subtitle hides when it has no text or when the title is hidden.
        subtitleView.setVisibility(hasSubtitle && titleVisible ? VISIBLE : GONE);
        searchEditText.setTextColor(textColor);
        setElevation(titleElevation);
        // A hidden title keeps its place, so the menu stays at the end of the bar.
        ((View) titleView.getParent()).setVisibility(search ? GONE : VISIBLE);
        titleView.setVisibility(titleVisible ? VISIBLE : INVISIBLE);
        searchEditText.setVisibility(search ? VISIBLE : GONE);
        // A custom left button replaces the back arrow outside search; in search mode the arrow
        // always returns.
        if (leftButton != null && !search) {
            backView.setImageDrawable(leftButton.icon.getDrawable(getContext()));
            backView.setVisibility(VISIBLE);
            backView.setOnClickListener(leftButton.listener);
        } else {
            // The arrow's icon is set again because an earlier update may have shown the left
            // button's icon in this view.
            backView.setImageResource(R.drawable.th_ic_title_bar_back);
            // && binds tighter than ||, so in search mode the arrow always shows; otherwise it
            // shows only when backVisible is set and a back listener exists.
            backView.setVisibility(backVisible && backClickListener != null || search ? VISIBLE : GONE);
            // In search mode the arrow by default leaves search, which clears the text through
            // setTitleMode.
            backView.setOnClickListener(search
                    ? (titleClickListener != null ? titleClickListener : v -> setTitleMode(TitleMode.View))
                    : backClickListener);
        }
        // The back arrow, the left button, the icon buttons and the overflow button share this
        // tint; text buttons use the text colour instead.
        int iconTint = iconColor != 0 ? iconColor : textColor;
        backView.setColorFilter(iconTint);

        // Buttons are rebuilt from scratch on each update, so repeated calls never pile up views
        // and removed items disappear.
        menuContainer.removeAllViews();
        // The buttons are still built while the container is hidden.
        menuContainer.setVisibility(search || !menuItemsVisible ? GONE : VISIBLE);
        List<MenuItem> visible = new ArrayList<>();
        // Only visible items count toward the button limit and the overflow.
        for (MenuItem item : menuItems) {
            if (item.visible) {
                visible.add(item);
            }
        }
        // With too many items, one slot goes to the overflow button: 5 items and a limit of 3 give
        // 2 buttons plus the overflow, while exactly 3 items give 3 buttons and no overflow.
        int buttons = visible.size() > maxVisibleItems ? maxVisibleItems - 1 : visible.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < buttons; i++) {
            MenuItem item = visible.get(i);
            // An item with no icon, or whose icon resolves to nothing, falls back to a text
            // button.
            Drawable drawable = item.icon == null ? null : item.icon.getDrawable(getContext());
            if (item.type == MenuItem.TYPE_TEXT || drawable == null) {
                // A text button, or an item with no icon, shows its label itself.
                TextView textButton = new TextView(getContext());
                textButton.setText(item.text.getText(getContext()));
                textButton.setTextColor(textColor);
                textButton.setGravity(Gravity.CENTER);
                // 12 dp of padding on each side, for example 24 px at density 2.
                int padding = Math.round(12 * getResources().getDisplayMetrics().density);
                textButton.setPadding(padding, 0, padding, 0);
                textButton.setEnabled(!item.disabled);
                // i is the item's index among the visible items, not its index in menuItems.
                textButton.setOnClickListener(new MenuItemClickDispatcher(this, item, i, 1));
                // Matching the container's height makes the whole height of the bar tappable.
                menuContainer.addView(textButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                continue;
            }
            // With attachToRoot false, the inflated layout's params resolve against the container,
            // but the button is added only after it is set up.
            ImageView button = (ImageView) inflater.inflate(R.layout.th_title_bar_button, menuContainer, false);
            button.setImageDrawable(drawable);
            button.setColorFilter(iconTint);
            button.setEnabled(!item.disabled);
            // An icon button without a label gets no content description and no long-click
            // listener.
            if (item.text != null) {
                String label = item.text.getText(getContext());
                button.setContentDescription(label);
                button.setOnLongClickListener(new MenuToastLongClickListener(this, label));
            }
            button.setOnClickListener(new MenuItemClickDispatcher(this, item, i, 1));
            menuContainer.addView(button);
        }
        // The overflow button appears only when some visible items got no button.
        if (buttons < visible.size()) {
            ImageView more = (ImageView) inflater.inflate(R.layout.th_title_bar_button, menuContainer, false);
            more.setImageResource(R.drawable.th_ic_title_bar_more);
            more.setColorFilter(iconTint);
            more.setId(R.id.th_title_bar_more);
            // It is given the visible list and how many of those items were already shown as
            // buttons.
            more.setOnClickListener(new PopupMenuShower(this, visible, buttons));
            menuContainer.addView(more);
        }
    }

    /**
     * Collects changes to the bar; nothing shows until {@link #apply()}.
     */
    public final class TitleBarConfigure {
        public final TitleBar titleBar = TitleBar.this;

        public TitleBarConfigure setLeftButton(ButtonConfig button) {
            leftButton = button;
            return this;
        }

        public TitleBarConfigure setTitle(int resId) {
            // The string is resolved now into title; only update() shows it.
            title = getContext().getString(resId);
            return this;
        }

        public TitleBarConfigure setTitle(String text) {
            title = text;
            return this;
        }

        public TitleBarConfigure setBackClickListener(View.OnClickListener listener) {
            backClickListener = listener;
            return this;
        }

        public TitleBarConfigure setMenuItems(List<? extends MenuItem> items) {
            // The list is copied, so later changes to the caller's list don't reach the bar unless
            // it is set again.
            menuItems = new ArrayList<>(items);
            return this;
        }

        public TitleBarConfigure setBackVisible(boolean visible) {
            backVisible = visible;
            return this;
        }

        public TitleBarConfigure setTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        public TitleBarConfigure setMaxVisibleItems(int count) {
            // A count of 1 with two or more visible items shows only the overflow button.
            maxVisibleItems = count;
            return this;
        }

        public TitleBarConfigure setMenuItemsVisible(boolean visible) {
            menuItemsVisible = visible;
            return this;
        }

        public TitleBarConfigure setStyle(int barStyle) {
            // update() treats only STYLE_TRANSPARENT specially.
            style = barStyle;
            return this;
        }

        public TitleBarConfigure setTitleCentered(boolean centered) {
            // Unlike the other setters, this changes the title view at once, without apply().
            titleView.setGravity(centered ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
            return this;
        }

        public TitleBarConfigure setBackgroundColorRes(int colorRes) {
            // On apply() this colour replaces even a background that came from the layout, unless
            // the style is transparent.
            backgroundColor = ContextCompat.getColor(getContext(), colorRes);
            return this;
        }

        public TitleBarConfigure setTitleMode(TitleMode mode) {
            // Only the field changes: no text clearing, no focus and no listener calls, unlike
            // TitleBar.setTitleMode.
            titleMode = mode;
            return this;
        }

        public void apply() {
            // Every pending change from any configurer shows here.
            update();
        }
    }

    /** The subtitle's text. */
    public static class SubtitleConfig {
        public String text;
    }

    /** The button at the start of the bar: its icon and what a tap does. */
    public static class ButtonConfig {
        public final MenuIcon icon;
        public final View.OnClickListener listener;

        public ButtonConfig(MenuIcon icon, View.OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
        }
    }

    /** An icon given as a resource or a drawable. */
    public static class MenuIcon {
        public int resId;
        public Drawable drawable;

        public MenuIcon() {
        }

        public MenuIcon(int resId) {
            this.resId = resId;
        }

        public MenuIcon(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable(Context context) {
            // A drawable takes priority over a resource id; with neither, the null result makes
            // update() show the item as text.
            if (drawable != null) {
                return drawable;
            }
            return resId != 0 ? AppCompatResources.getDrawable(context, resId) : null;
        }
    }

    /** A label given as a string resource or as text. */
    public static class MenuText {
        public int resId;
        public String text;

        public MenuText() {
        }

        public MenuText(int resId) {
            this.resId = resId;
        }

        public MenuText(String text) {
            this.text = text;
        }

        public String getText(Context context) {
            // The text takes priority over the resource id.
            return text != null ? text : context.getString(resId);
        }
    }

    /** One button of the bar, or one row of its overflow popup. */
    public static class MenuItem {
        public static final int TYPE_ICON = 0;
        public static final int TYPE_TEXT = 1;

        /** TYPE_ICON shows the icon, TYPE_TEXT the label. */
        public int type = TYPE_ICON;
        public MenuIcon icon;
        public MenuText text;
        public MenuItemClickListener clickListener;
        /**
         * A hidden item gets neither a button nor a place in the list given to the overflow popup.
         */
        public boolean visible = true;
        /**
         * update() turns this into setEnabled(false) on the item's button.
         */
        public boolean disabled;
        public boolean tinted;
        public boolean highlighted;

        public MenuItem() {
        }

        public MenuItem(MenuIcon icon, MenuText text, MenuItemClickListener clickListener) {
            this.icon = icon;
            this.text = text;
            this.clickListener = clickListener;
        }
    }

    /** Told when the title itself is clicked. */
    public interface TitleClickListener {
        void onTitleClick();
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(View view);
    }

    public interface TitleModeListener {
        void onTitleModeChanged(TitleMode mode);
    }

    /** Hears the search box; each screen overrides the events it uses. */
    public interface SearchListener {
        default void onSearchTextChanged(String text) {
        }

        default void onSearch() {
        }

        default void onSearchClosed() {
        }
    }

    /** Screen told about the overflow popup; the popup's code reads what it needs from it. */
    public interface MenuVisibilityListener {
    }

    public static final class SearchHolder {
        /**
         * Set once in the constructor to the bar's search box.
         */
        public EditText searchEditText;
    }
}
