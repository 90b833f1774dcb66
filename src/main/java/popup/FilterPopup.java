/*
 * Wraps a PopupWindow around a RecyclerView whose adapter reads the outer items list and
 * selectedIndex directly. Fill items and set selectedIndex and consumer before showing the window,
 * since rows bind from them. A change to items while the popup is shown needs a notify on the
 * adapter, because nothing here watches the list. The title views are found but never filled or
 * hidden here.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of filter choices, each a pair of its filter index and label. The chosen row
 * is highlighted; a tap hands its pair to {@link #consumer} and closes the popup. An optional
 * title sits above the list.
 */
public final class FilterPopup extends PopupWindow {
    /**
     * A raw list of Pairs. The label is second, printed with String.valueOf, so a null label shows
     * as "null".
     */
    public final List<Pair> items = new ArrayList<>();
    /**
     * -1 means no row is highlighted, and any value outside 0 to size-1 has the same effect.
     */
    public int selectedIndex = -1;
    /**
     * May stay null, and a tap then only moves the highlight and closes the popup.
     */
    public Consumer<Pair> consumer;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final View titleContainer;

    public FilterPopup(Context context) {
        // focusable true lets the popup take key events, so the back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        titleContainer = view.findViewById(R.id.ll_title);
        titleText = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.rv_filters);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new FilterAdapter());
        // A transparent background lets a touch outside close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Converts 16 dp to pixels: at density 2.0 this gives 32 px on the sides and 16 px at
            // the top and bottom.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            // Rows are built in code with no layout file, so their width-filling params are set
            // here.
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Pair pair = items.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(String.valueOf(pair.second));
            // The colour is set on every bind, so a recycled row drops an old highlight.
            row.setTextColor(ContextCompat.getColor(row.getContext(),
                    position == selectedIndex ? R.color.colorPrimary : R.color.text_title));
            // A new listener is set on every bind. It reads the position from the holder at click
            // time instead of capturing it, so the position stays right after rows move.
            row.setOnClickListener(v -> {
                int index = holder.getBindingAdapterPosition();
                // NO_POSITION (-1) while the row is being removed or rebound, and the tap is
                // ignored.
                if (index < 0) {
                    return;
                }
                selectedIndex = index;
                // A full rebind, so the old row loses its highlight and the new row gains it.
                notifyDataSetChanged();
                if (consumer != null) {
                    // The consumer receives the pair at the clicked index before dismiss closes
                    // the window.
                    consumer.accept(items.get(index));
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
