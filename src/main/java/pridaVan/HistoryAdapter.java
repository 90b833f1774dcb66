/*
 * Shows browser history rows from a cursor in a RecyclerView, with an optional leading row that
 * holds a URL taken from the clipboard. While that clipboard row exists, every position method
 * shifts indexes by one, so position 0 is the clipboard and position n is cursor row n-1. Callers
 * assign cursorHelper and isLoading directly and call setClipboardUrl. Binding reads the cursor
 * into reusable per-holder char buffers. Tapping a row hands its URL back to the hosting
 * WebBrowserEditUrlActivity as its result and closes that activity.
 */
package pridaVan;

import util.ViewInflater;

import history.ActionListener;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import favicon.CharBufferPair;

import fileexplorer.filemanager.ds.R;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {

    /**
     * Assigned from outside. While it or its cursor is null, no history rows are counted, so only
     * the clipboard row can appear.
     */
    public ActionListener cursorHelper;

    /**
     * Set from outside. While true, isEmpty reports false even with zero rows.
     */
    public boolean isLoading;

    public final Activity activity;

    public final ItemSelectionListener listener;

    /**
     * Null or empty means there is no clipboard row. Change it through setClipboardUrl so the list
     * is refreshed.
     */
    public String clipboardUrl;

    /**
     * View type of the single leading row; onCreateViewHolder builds a ClipboardViewHolder for it.
     */
    public static final int ITEM_VIEW_TYPE_CLIPBOARD = 1;

    public static final int ITEM_VIEW_TYPE_HISTORY = 2;

    public HistoryAdapter(Activity activity, ItemSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
        // them, with 0 for the clipboard row.
        setHasStableIds(true);
    }

    public final void setClipboardUrl(String url) {
        // Null and empty count as the same, so switching between them triggers no refresh.
        if (TextUtils.isEmpty(clipboardUrl) && TextUtils.isEmpty(url)) {
            return;
        }

        // An unchanged URL skips the refresh; a change to or from empty adds or removes the
        // leading row.
        if (clipboardUrl != null && clipboardUrl.equals(url)) {
            return;
        }

        clipboardUrl = url;
        // A full refresh is needed because adding or removing the clipboard row shifts every
        // history position by one.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: a clipboard URL plus a 5-row cursor gives 6; a null helper or cursor adds 0.
        return (hasClipboardItem() ? 1 : 0) + (cursorHelper != null && cursorHelper.cursor != null ? cursorHelper.cursor.getCount() : 0);
    }

    @Override
    public final long getItemId(int position) {
        if (hasClipboardItem() && position == 0) {
            return 0;
        }

        // Returns -1 only when no helper has been assigned yet.
        if (cursorHelper == null) {
            return -1;
        }

        // Maps the adapter position to a cursor row before reading its id; for example, position 3
        // with a clipboard row reads cursor row 2.
        cursorHelper.moveToPosition(hasClipboardItem() ? position - 1 : position);
        return cursorHelper.getId();
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasClipboardItem() && position == 0) {
            return ITEM_VIEW_TYPE_CLIPBOARD;
        }
        return ITEM_VIEW_TYPE_HISTORY;
    }

    @Override
    public final boolean isEmpty() {
        // Reports empty only when not loading and there are no rows.
        return !isLoading && getItemCount() <= 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type comes from getItemViewType with the same test, so this cast matches the
        // holder that was created.
        if (hasClipboardItem() && position == 0) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;
            clipboardViewHolder.urlText.setText(clipboardUrl);
            clipboardViewHolder.titleText.setText(R.string.title_url_from_clipboard);
            clipboardViewHolder.favIcon.setImageResource(R.drawable.ic_clipboard);
        } else {
            // This branch is reached only for positions that getItemCount counted from the cursor,
            // so cursorHelper is non-null here.
            cursorHelper.moveToPosition(hasClipboardItem() ? position - 1 : position);
            HistoryViewHolder normalViewHolder = (HistoryViewHolder) holder;
            // Buffers are made on the first bind and reused on every later bind of this holder.
            if (normalViewHolder.textBuffers == null) {
                normalViewHolder.textBuffers = new CharBufferPair();
            }
            CharBufferPair textBuffers = normalViewHolder.textBuffers;
            Cursor cursor = cursorHelper.cursor;
            // The value is read but not kept.
            cursor.getInt(cursorHelper.idColumnIndex);
            // copyStringToBuffer fills the CharArrayBuffers in place instead of making new
            // Strings.
            cursor.copyStringToBuffer(cursorHelper.urlColumnIndex, textBuffers.urlBuffer);
            cursor.copyStringToBuffer(cursorHelper.faviconColumnIndex, textBuffers.faviconBuffer);
            cursor.copyStringToBuffer(cursorHelper.titleColumnIndex, textBuffers.titleBuffer);
            // sizeCopied limits the text to this row's value, so characters left over from a
            // longer earlier value are not shown.
            normalViewHolder.urlText.setText(textBuffers.urlBuffer.data, 0, textBuffers.urlBuffer.sizeCopied);
            // After the title, the holder's whole buffer pair goes to Glide as the load model for
            // the fav icon, with the default icon as placeholder.
            normalViewHolder.titleText.setText(textBuffers.titleBuffer.data, 0, textBuffers.titleBuffer.sizeCopied);
            ((RequestBuilder) Glide.with(activity).load(textBuffers).placeholder(R.drawable.ic_web_browser_fav_icon_default)).into(normalViewHolder.favIcon);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one row layout; only the holder class differs, and it must match
        // the cast in onBindViewHolder.
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_browser_history, parent, false);
        if (viewType == ITEM_VIEW_TYPE_CLIPBOARD) {
            return new ClipboardViewHolder(itemView);
        } else {
            return new HistoryViewHolder(itemView);
        }
    }

    /**
     * Static helper that both holder click handlers call with their binding position. It puts the
     * tapped URL in an "url" extra, sets RESULT_OK on WebBrowserEditUrlActivity and finishes that
     * activity.
     */
    public static void handleItemClick(HistoryAdapter adapter, int position) {
        if (adapter.listener != null) {
            if (adapter.hasClipboardItem() && position == 0) {
                String url = adapter.clipboardUrl;
                // The adapter's activity must be the address editor; any other activity throws
                // ClassCastException here.
                WebBrowserEditUrlActivity editUrlActivity = (WebBrowserEditUrlActivity) adapter.activity;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                editUrlActivity.setResult(Activity.RESULT_OK, intent);
                editUrlActivity.finish();
            } else {
                // Shifts back to a cursor index, the same mapping getItemId uses.
                if (adapter.hasClipboardItem()) {
                    position = position - 1;
                }
                // The range check drops stale taps. For example, NO_POSITION (-1) with a clipboard
                // row becomes -2 and does nothing, as does an index past the cursor count.
                if (position >= 0 && position < (adapter.cursorHelper != null && adapter.cursorHelper.cursor != null ? adapter.cursorHelper.cursor.getCount() : 0)) {
                    adapter.cursorHelper.moveToPosition(position);
                    // Reads a String here rather than into the buffers, because the value leaves
                    // in the result Intent.
                    String url = adapter.cursorHelper.cursor.getString(adapter.cursorHelper.urlColumnIndex);
                    WebBrowserEditUrlActivity editUrlActivity = (WebBrowserEditUrlActivity) adapter.activity;
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    editUrlActivity.setResult(Activity.RESULT_OK, intent);
                    editUrlActivity.finish();
                }
            }
        }
    }

    /**
     * Carries no methods. Row clicks are handled only while a listener is set.
     */
    public interface ItemSelectionListener {

    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView urlText;

        public final TextView titleText;

        public final ImageView favIcon;

        /**
         * Null until the first bind, then kept for the holder's lifetime.
         */
        public CharBufferPair textBuffers;

        public HistoryViewHolder(View view) {
            super(view);
            favIcon = view.findViewById(R.id.iv_fav_icon);
            titleText = view.findViewById(R.id.tv_title);
            urlText = view.findViewById(R.id.tv_url);
            View deleteBtn = view.findViewById(R.id.btn_delete);
            // The shared layout has a delete button; it is hidden so the whole row is one tap
            // target.
            deleteBtn.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The position can be NO_POSITION during layout changes; the range check in
            // handleItemClick ignores it.
            handleItemClick(HistoryAdapter.this, getBindingAdapterPosition());
        }
    }

    public final class ClipboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView urlText;

        public final TextView titleText;

        public final ImageView favIcon;

        public ClipboardViewHolder(View view) {
            super(view);
            favIcon = view.findViewById(R.id.iv_fav_icon);
            titleText = view.findViewById(R.id.tv_title);
            urlText = view.findViewById(R.id.tv_url);
            View deleteBtn = view.findViewById(R.id.btn_delete);
            deleteBtn.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Position 0 takes the clipboard branch of handleItemClick while a clipboard URL
            // exists.
            handleItemClick(HistoryAdapter.this, getBindingAdapterPosition());
        }
    }

    /**
     * Every position-mapping method calls this, so the row shift always follows the current
     * clipboardUrl.
     */
    public final boolean hasClipboardItem() {
        // Enable if clipboardUrl is not empty
        return !TextUtils.isEmpty(clipboardUrl);
    }
}
