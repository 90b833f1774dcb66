/*
 * Lists clipboard entries as a vertical timeline, each row showing the clip text and a relative
 * timestamp. The owner sets clips, activity and actionListener directly. getItemViewType encodes
 * each row's place in the list, so each view holder draws its timeline's top and bottom lines
 * once, when it is created. A click on the menu button opens a copy/delete popup handled by
 * ClipContentActionListener. A click elsewhere on the row opens ClipboardManagerContentActivity
 * with the clip attached. Both click paths cast actionListener to ClipActionHandler to reach its
 * activity.
 */
package clipboard;

import app.widgets.ActionPopup;
import app.ads.CommonUtils;
import util.ViewInflater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.clipboardmanager.model.ClipContent;
import clean.lib.clipboardmanager.ui.activity.ClipContentActionListener;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity.ClipActionHandler;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TimelineView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.ClipViewHolder>
{
    /**
     * Clicks do nothing while this is null. The click code casts it to ClipActionHandler.
     */
    public ClipActionListener actionListener;
    public List<ClipContent> clips;
    /**
     * Used for formatting timestamps and loading marker drawables, so it must be set before rows
     * are bound.
     */
    public Activity activity;

    @Override
    public int getItemCount()
    {
        // A null list is shown as zero rows.
        return clips == null ? 0 : clips.size();
    }

    @Override
    public int getItemViewType(final int position)
    {
        // The single-item check comes first, so a lone row is type 3, not 1. For example, with 3
        // clips, positions 0, 1 and 2 get types 1, 0 and 2.
        int flag = TimelineView.DEFAULT_FLAG;
        // 3: only item, 1: first item, 2: last item, 0: any other item
        return getItemCount() == 1 ? 3
                : position == 0 ? 1
                        : position == getItemCount() - 1 ? 2
                                : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClipboardAdapter.ClipViewHolder holder,
                                 final int position)
    {
        final ClipContent rec = clips.get(position);
        holder.contentText.setText(rec.text);
        // The relative time is computed at bind time, so it changes only when the row is rebound.
        final String timestamp = CommonUtils.formatTimeAgo(activity, rec.timestamp);
        holder.timestampText.setText(timestamp);
        // Both branches set a marker, so a recycled holder never keeps the other row's marker.
        if (position == 0) {
            holder.timeline.setMarker(
                    ContextCompat.getDrawable(activity, R.drawable.ic_shape_timeline_marker_top));
        } else {
            holder.timeline.setMarker(ContextCompat.getDrawable(activity,
                    R.drawable.ic_shape_timeline_marker_normal));
        }
    }

    @NonNull
    @Override
    public ClipboardAdapter.ClipViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                              final int viewType)
    {
        final View v = ViewInflater.inflate(parent, R.layout.list_item_clip_content, parent, false);
        // The view type is passed on so the holder can set up its timeline lines once.
        return new ClipViewHolder(viewType, v, this);
    }

    /**
     * Callbacks for clip interactions, each given the row position and its clip.
     */
    public interface ClipActionListener
    {
        void onClick(int position, ClipContent content);

        void onLongClick(int position, ClipContent content);

        void onEdited(int position, ClipContent clip);

        void onDeleted(int position, ClipContent clip);
    }

    public static final class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final ClipboardAdapter adapter;
        public final TimelineView timeline;
        public final TextView contentText;
        public final TextView timestampText;
        public final View menuButton;

        public ClipViewHolder(int viewType, View view, final ClipboardAdapter adapter)
        {
            super(view);
            this.adapter = adapter;
            timeline = view.findViewById(R.id.timeline);
            // The view type decides which connecting lines the timeline draws
            if (viewType == 3) {
                // Type 3 draws neither line, 1 only the bottom line, 2 only the top line, and any
                // other type both. This matches a row's neighbours in the timeline.
                timeline.hasTopLine = false;
                timeline.refreshLines();
                timeline.hasBottomLine = false;
                timeline.refreshLines();
            } else if (viewType == 1) {
                timeline.hasTopLine = false;
                timeline.refreshLines();
                timeline.hasBottomLine = true;
                timeline.refreshLines();
            } else if (viewType == 2) {
                timeline.hasTopLine = true;
                timeline.refreshLines();
                timeline.hasBottomLine = false;
                timeline.refreshLines();
            } else {
                timeline.hasTopLine = true;
                timeline.refreshLines();
                timeline.hasBottomLine = true;
                timeline.refreshLines();
            }
            timeline.refreshLines();
            contentText = view.findViewById(R.id.tv_clip_content);
            timestampText = view.findViewById(R.id.tv_timestamp);
            menuButton = view.findViewById(R.id.iv_menu);
            // The row and the menu button share this listener, and onClick tells them apart by
            // comparing the view with menuButton.
            view.setOnClickListener(this);
            menuButton.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v)
        {
            final ClipboardAdapter a = adapter;
            if (v == menuButton) {
                // getBindingAdapterPosition returns -1 for a row that is not bound. With the size
                // check, this drops clicks on rows that are being removed or are stale.
                final int position = getBindingAdapterPosition();
                if (position >= 0) {
                    if (position < a.clips.size()) {
                        final ClipActionListener listener = a.actionListener;
                        if (listener != null) {
                            final ClipContent rec = a.clips.get(position);
                            // The popup uses the handler's activity, not the adapter's activity
                            // field.
                            Activity activity = ((ClipActionHandler) listener).activity;
                            // Menu item ids: 1 = copy, 2 = delete
                            ArrayList<ActionPopup.ActionItemBase> items = new ArrayList<>(2);
                            items.add(new ActionPopup.ActionItem(1,
                                    activity.getString(R.string.copy)));
                            items.add(new ActionPopup.ActionItem(2,
                                    activity.getString(R.string.delete)));
                            // The popup is anchored to the menu button that was clicked.
                            final ActionPopup popup = new ActionPopup(activity, v);
                            popup.useSystemMenu = true;
                            popup.items = items;
                            // The chosen copy or delete id is handled by ClipContentActionListener
                            // for this clip.
                            popup.listener = new ClipContentActionListener((ClipActionHandler) listener, rec);
                            popup.show();
                        }
                    }
                }
            } else {
                final int position = getBindingAdapterPosition();
                if (position >= 0) {
                    if (position < a.clips.size()) {
                        final ClipActionListener listener = a.actionListener;
                        if (listener != null) {
                            final ClipContent rec = a.clips.get(position);
                            final ClipActionHandler handler = (ClipActionHandler) listener;
                            Intent intent = new Intent(handler.activity, ClipboardManagerContentActivity.class);
                            // Compiles only because ClipContent fits a putExtra overload, so it is
                            // either Parcelable or Serializable.
                            intent.putExtra("clip_board_content", rec);
                            startActivityLogged(handler.activity, intent);
                        }
                    }
                }
            }
        }

        /** Logs the call for SafeDK, then starts the activity; a null intent is ignored. */
        public static void startActivityLogged(Activity activity, Intent intent)
        {
            // The log line is written even when the intent is null and nothing starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }
}
