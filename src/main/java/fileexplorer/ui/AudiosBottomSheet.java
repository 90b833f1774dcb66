/*
 * Bottom sheet content that lists audio items with a count label, a loop-mode button and a
 * vertical RecyclerView. createContent inflates the layout, stores the views in fields and wires
 * an AudioListAdapter into the list. setCurrentIndex and setPlayLoopMode dereference those fields,
 * so they work only after createContent has run. The adapter's items list is assigned from
 * outside, and until it is, the list shows no rows.
 */
package fileexplorer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.AudioItem;
import audio.AudioPlayer;

import app.ui.clicks.ClickActionListener;
import app.explorer.network.ActionClickListener;
import app.taskrunner.TaskDispatcher;
import app.titlebar.AppItemHolder;
import util.ViewInflater;

import fileexplorer.filemanager.ds.R;

import java.util.List;

public class AudiosBottomSheet extends AppItemHolder {
    public AudioListAdapter adapter;
    public ImageView loopModeButton;
    public RecyclerView recyclerView;
    public TextView countView;
    public Delegate delegate;

    public AudiosBottomSheet(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final View createContent(ViewGroup parent) {
        // "layout_inflater" is the system service key for LayoutInflater; the view is inflated
        // unattached and returned to the caller.
        View view = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.view_bottom_sheet_audios, parent, false);
        this.countView = view.findViewById(R.id.tv_count);
        this.loopModeButton = view.findViewById(R.id.iv_loop_mode);
        this.loopModeButton.setOnClickListener(new ActionClickListener(this, 2));
        RecyclerView reCyclerView = view.findViewById(R.id.rv_audios);
        this.recyclerView = reCyclerView;
        RecyclerView recyclerView1 = this.recyclerView;
        LinearLayoutManager LayoutManager = new LinearLayoutManager(this.getContext());
        recyclerView1.setLayoutManager(LayoutManager);
        AudioListAdapter adapter = new AudioListAdapter(this.getContext());
        this.adapter = adapter;
        // The adapter's click listener is set here, after construction, so the adapter itself
        // never creates one.
        this.adapter.clickListener = new TaskDispatcher(this, 4);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    /**
     * The old and new highlighted rows both need rebinding, so the whole list is refreshed and
     * then scrolled. For example, moving from 2 to 5 turns row 2 back to text_title and row 5 to
     * colorPrimary.
     */
    public void setCurrentIndex(int index) {
        this.adapter.selectedIndex = index;
        this.adapter.notifyDataSetChanged();
        this.recyclerView.smoothScrollToPosition(index);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only LoopAll and LoopSingle have their own icons; any other mode, null included, shows the
     * shuffle icon.
     */
    public void setPlayLoopMode(AudioPlayer.RepeatMode mode) {
        if (mode == AudioPlayer.RepeatMode.LoopAll) {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_all);
        } else if (mode == AudioPlayer.RepeatMode.LoopSingle) {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_single);
        } else {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_shuffle);
        }

    }

    public static final class AudioListAdapter extends RecyclerView.Adapter {
        public ClickListener clickListener;
        public List<AudioItem> items;
        /**
         * Starts at -1, which matches no position, so no row is highlighted until setCurrentIndex
         * is called.
         */
        public int selectedIndex = -1;
        public final Context context;

        public AudioListAdapter(Context context) {
            // Keeps the application context rather than the one passed in, so the adapter holds no
            // reference to an activity context.
            this.context = context.getApplicationContext();
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = ViewInflater.inflate(parent, R.layout.list_item_audio, parent, false);
            return (new AudioViewHolder(itemView));
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AudioViewHolder viewHolder = (AudioViewHolder) holder;
            // items is non-null here, because getItemCount reports 0 rows while it is null and so
            // no bind is requested.
            AudioItem data = this.items.get(position);
            int colorRes = R.color.text_title;
            // Title and artist share one colour: colorPrimary for the selected row and text_title
            // for every other row.
            if (position == this.selectedIndex) {
                colorRes = R.color.colorPrimary;
            }

            int textColor = ContextCompat.getColor(this.context, colorRes);
            viewHolder.titleView.setText(data.title);
            viewHolder.titleView.setTextColor(textColor);
            String artName = data.artist;
            // Rows are recycled, so visibility is set on both branches. A null or empty artist
            // hides the view; artist "Band" shows as "- Band".
            if (!TextUtils.isEmpty(artName)) {
                viewHolder.artistView.setVisibility(View.VISIBLE);
                viewHolder.artistView.setText("- " + artName);
                viewHolder.artistView.setTextColor(textColor);
            } else {
                viewHolder.artistView.setVisibility(View.GONE);
            }

        }

        @Override
        public final int getItemCount() {
            List<AudioItem> data = this.items;
            return data != null ? data.size() : 0;
        }

        public interface ClickListener {
        }

        public final class AudioViewHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_TYPE = 0;
            public final TextView titleView;
            public final TextView artistView;

            public AudioViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new ClickActionListener(this, 11));
                this.titleView = itemView.findViewById(R.id.tv_title);
                this.artistView = itemView.findViewById(R.id.tv_artist);
            }
        }
    }

    public interface Delegate {
    }
}
