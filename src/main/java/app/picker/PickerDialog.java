/*
 * Shows a list of choices in a dialog: the constructor makes a vertical RecyclerView the whole
 * content, and PickerAdapter draws one TextView per pair. Each row's tap is handled by a
 * PopupItemClickListener that gets the adapter, the row's holder and its pair. Through the
 * adapter's owner, that listener can reach the dialog's listener and selectedPosition.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elvifen.callback.PopupItemClickListener;

import java.util.List;

/**
 * Dialog that lists choices (each a pair whose first value is its label) and hands the one tapped
 * to {@link #listener}, remembering its position.
 */
public class PickerDialog extends Dialog {
    public Consumer<Pair> listener;
    /**
     * -1 means no row has been picked yet.
     */
    public int selectedPosition = -1;

    public PickerDialog(Context context, List<Pair> items, Consumer<Pair> listener) {
        super(context);
        this.listener = listener;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps a reference back to this dialog as its owner.
        list.setAdapter(new PickerAdapter(this, items));
        setContentView(list);
    }

    /** Rows of the choices; a tap goes through PopupItemClickListener's picker kind. */
    public static final class PickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {
        public final PickerDialog owner;
        /**
         * The list passed in is kept as it is, not copied.
         */
        public final List<Pair> items;

        public PickerAdapter(PickerDialog owner, List<Pair> items) {
            this.owner = owner;
            this.items = items;
        }

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PickerViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            Pair pair = this.items.get(position);
            ((TextView) holder.itemView).setText(String.valueOf(pair.first));
            // A fresh click listener is set on every bind, so a recycled row never keeps the pair
            // of the row it showed before.
            holder.itemView.setOnClickListener(new PopupItemClickListener(1, this, holder, pair));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    public static final class PickerViewHolder extends RecyclerView.ViewHolder {
        public PickerViewHolder(TextView view) {
            super(view);
        }
    }
}
