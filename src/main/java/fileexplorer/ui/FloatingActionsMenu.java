/*
 * Builds its buttons once, in the constructor, from the connections menu resource: one hidden row
 * with a label and a mini button per item, then the main button last so it sits at the bottom. The
 * main button toggles the expanded flag. expand and collapse use that flag to show or hide the
 * rows and tell the listener only when the state really changes. ScrollListener drives the same
 * methods from list scrolling.
 */
package fileexplorer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating add button that expands into one small button per item of the connections menu
 * (FTP, FTPS, SFTP, SMB); a tap on one hands its menu item to the {@link MenuListener}. Scrolling
 * the list down collapses and hides it, scrolling up shows it again.
 */
public class FloatingActionsMenu extends LinearLayout {
    public final FloatingActionButton mainButton;
    public final List<FloatingActionButton> secondaryButtons = new ArrayList<>();
    public MenuListener menuListener;
    public boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // A PopupMenu is made only to get a Menu object to inflate the resource into; it is never
        // shown.
        Menu menu = new PopupMenu(context, this).getMenu();
        new android.view.MenuInflater(context).inflate(R.menu.connections_options, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            FloatingActionButton button = new FloatingActionButton(context);
            button.setSize(FloatingActionButton.SIZE_MINI);
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            // Each mini button shares the add icon, so its scheme reads beside it.
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(item.getTitle());
            row.addView(label);
            row.addView(button);
            // Rows start hidden, and expand and collapse reach them through each button's parent,
            // which must stay this row.
            row.setVisibility(GONE);
            button.setOnClickListener(v -> {
                // The listener is read at click time, so one set after construction still receives
                // taps.
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
            });
            secondaryButtons.add(button);
            addView(row);
        }
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(R.drawable.ic_fab_add);
        mainButton.setOnClickListener(v -> toggle());
        addView(mainButton);
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        // Repeated calls do nothing, so the listener hears each change once.
        if (expanded) {
            return;
        }
        expanded = true;
        for (View button : secondaryButtons) {
            ((View) button.getParent()).setVisibility(VISIBLE);
        }
        if (menuListener != null) {
            menuListener.onMenuExpanded();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        for (View button : secondaryButtons) {
            ((View) button.getParent()).setVisibility(GONE);
        }
        if (menuListener != null) {
            menuListener.onMenuCollapsed();
        }
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        // Overridden without calling super, so tinting the menu colours only the main button and
        // not this layout's background.
        mainButton.setBackgroundTintList(tint);
    }

    public void setSecondaryBackgroundTintList(ColorStateList tint) {
        // Tints only the mini buttons; the main button keeps its own tint.
        for (FloatingActionButton button : secondaryButtons) {
            button.setBackgroundTintList(tint);
        }
    }

    /** What the menu tells its host. */
    public interface MenuListener {
        void onMenuItemSelected(MenuItem item);

        void onMenuExpanded();

        void onMenuCollapsed();
    }

    /** Hides the menu while the list scrolls down and shows it when it scrolls back up. */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Any downward movement collapses the menu before hiding it, so the menu never stays
            // open without its main button.
            if (dy > 0) {
                collapse();
                mainButton.hide();
            } else if (dy < 0) {
                // Scrolling up brings back only the main button, and the menu stays collapsed
                // until tapped; a dy of 0 changes nothing.
                mainButton.show();
            }
        }
    }
}
