/*
 * List row that shows a title beside a ThinkToggleButton and applies the initial state instantly
 * at construction. Its status can be read or changed without animation. toggleCallback forwards a
 * button toggle to the ItemToggleListener with the row id and the new state. The title text is
 * applied on each bind.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.torvetor.ThinkItemView;

import app.ui.clicks.ClickActionListener;

import fileexplorer.filemanager.ds.R;

public final class ThinkToggleItemView extends ThinkItemView {
    public final String title;
    public final ThinkToggleButton toggleButton;
    public final TextView titleView;
    public ItemToggleListener toggleListener;

    public ThinkToggleItemView(Context context, int id, String title, boolean toggleStatus) {
        super(context, id);

        this.title = title;
        titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        toggleButton = (ThinkToggleButton) findViewById(R.id.th_toggle_button);
        toggleButton.setOnClickListener(new ClickActionListener(this, 3));

        // Instant turn, so the row appears in its final state with no slide.
        if (toggleStatus) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    @Override
    public final boolean isClickableItem() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_toggle;
    }

    public void setToggleButtonClickListener(ItemToggleListener listener) {
        toggleListener = listener;
    }

    public boolean getToggleButtonStatus() {
        return toggleButton.checked;
    }

    public void setToggleButtonStatus(boolean status) {
        // The button listener is cleared first, so a status set here never reaches a listener
        // attached to the button.
        toggleButton.setThinkToggleButtonListener(null);
        // No-op when the button is already in the requested state, for example setting true on a
        // checked button.
        if (status == toggleButton.checked) return;
        if (status) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    public interface ItemToggleListener {
        /**
         * Defaults to true for every position and status.
         */
        default boolean allowToggle(int position, boolean newStatus) {
            return true;
        }

        void onItemToggled(int id, boolean toggleStatus);
    }


    @Override
    public final void bind() {
        super.bind();

        // The title is fixed at construction, so each bind shows the same text.
        titleView.setText(title);
    }


    /**
     * Matches ThinkToggleButton.OnToggleListener, so it can be registered on toggleButton to pass
     * each completed toggle to toggleListener.
     */
    public final ThinkToggleButton.OnToggleListener toggleCallback = (button, checked) -> {
        ItemToggleListener listener = toggleListener;
        if (listener != null) {
            int position = getPosition();
            listener.onItemToggled(getId(), checked);
        }
    };

    public void setCommentClickListener(CommentClickListener listener) {
        commentView.setOnClickListener(null);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public interface CommentClickListener {}
}
