/*
 * Binds a list of DocumentInfo to RecyclerView rows, switching between a list layout and a grid
 * layout through the view type. The host's Listener answers questions about loading, empty state,
 * MIME filtering and read-only mode. It also supplies the MultiChoiceHelper that holds the checked
 * positions. Taps and child clicks go to the OnItemEventListener. swapCursor replaces the whole
 * list and then refreshes, so positions held by the helper afterwards index the new list.
 */
package app.adapter;

import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.base.RecyclerFragment;
import app.documents.DirectoryResult;
import app.util3.MimeTypes;
import fileexplorer.directory.MultiChoiceHelper;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

/**
 * The documents of a folder as list rows or grid cells: icon or thumbnail, name, and size with
 * date. A tap opens the document, or toggles it while choosing; a long press starts choosing; the
 * icon and the menu button are reported as child clicks.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.DocumentHolder> {
    public final RecyclerFragment.OnItemEventListener itemListener;
    public final AdapterCallbacks.Listener callbacks;
    /**
     * Never null: swapCursor puts an empty list in place of a missing result, so the size and
     * indexing below need no null check.
     */
    public ArrayList<DocumentInfo> documentList = new ArrayList<>();
    /**
     * When true, binding hides each row's menu button; the adapter itself never sets it.
     */
    public boolean selectionMode;
    /**
     * Chooses the layout for every position. Changing it needs a full refresh, so holders are
     * built again with the other layout.
     */
    public boolean gridMode;

    public FileListAdapter(RecyclerFragment.OnItemEventListener itemListener, AdapterCallbacks.Listener callbacks) {
        this.itemListener = itemListener;
        this.callbacks = callbacks;
    }

    /** Shows a loaded listing; null or a failed load shows none. */
    public void swapCursor(DirectoryResult result) {
        // Either a null result or a result with no documents leaves an empty list.
        documentList = result != null && result.documents != null ? result.documents : new ArrayList<DocumentInfo>();
        notifyDataSetChanged();
        // Called after notifyDataSetChanged, so the host's empty-state check sees the new item
        // count.
        callbacks.setLoading(false);
        callbacks.updateEmptyState();
    }

    public DocumentInfo getDocument(int position) {
        // Positions out of range, including NO_POSITION (-1), give null instead of throwing.
        return position >= 0 && position < documentList.size() ? documentList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    /** Documents the screen can open or pick. */
    public int getSelectableCount() {
        // Uses type 0, the same check that enables rows in onBindViewHolder, so documents of a
        // disallowed type are not counted.
        int count = 0;
        for (DocumentInfo document : documentList) {
            if (callbacks.isMimeAllowed(0, document.mimeType)) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<DocumentInfo> getSelectedDocuments() {
        ArrayList<DocumentInfo> selected = new ArrayList<>();
        MultiChoiceHelper helper = callbacks.getMultiChoiceHelper();
        for (int i = 0; i < documentList.size(); i++) {
            // With no helper nothing counts as checked, and the result is an empty list.
            if (helper != null && helper.isItemChecked(i)) {
                selected.add(documentList.get(i));
            }
        }
        return selected;
    }

    public void setSelected(int position, boolean selected) {
        MultiChoiceHelper helper = callbacks.getMultiChoiceHelper();
        if (helper != null && position >= 0 && position < documentList.size()) {
            // Positions outside the list are ignored, and so is a call when there is no helper.
            helper.setItemChecked(position, selected, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 selects the grid layout in onCreateViewHolder, and 0 the list layout.
        return gridMode ? 1 : 0;
    }

    @NonNull
    @Override
    public DocumentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_document_grid : R.layout.item_document_list;
        return new DocumentHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentHolder holder, int position) {
        DocumentInfo document = documentList.get(position);
        // The helper is fetched again at each bind and kept on the holder, because the click
        // handlers read it from there.
        holder.helper = callbacks.getMultiChoiceHelper();
        holder.title.setText(document.displayName);
        if (holder.summary != null) {
            // A lastModified of 0 or less gives an empty date; for example, a folder with no date
            // gets an empty summary.
            String date = document.lastModified > 0 ? DateUtils.formatDateTime(holder.itemView.getContext(),
                    document.lastModified, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR) : "";
            // Folders show only the date. Files show the size, two spaces, then the date, and a
            // negative size is shown as 0 bytes.
            holder.summary.setText(document.isDirectory() ? date
                    : Formatter.formatFileSize(holder.itemView.getContext(), Math.max(document.size, 0)) + "  " + date);
        }
        if (MimeTypes.isImage(document.mimeType) || MimeTypes.isVideo(document.mimeType)) {
            // Images and videos get a thumbnail loaded from the document, with the file icon shown
            // until it arrives.
            Glide.with(holder.icon).load(document).placeholder(R.drawable.ic_document_file).into(holder.icon);
        } else {
            // Clearing cancels any thumbnail request left over from a reused holder, which could
            // otherwise overwrite the fixed icon later.
            Glide.with(holder.icon).clear(holder.icon);
            holder.icon.setImageResource(document.isDirectory() ? R.drawable.ic_document_folder : R.drawable.ic_document_file);
        }
        // A disabled view gets no click or long-click callbacks, so a document of a disallowed
        // type cannot be opened or chosen.
        holder.itemView.setEnabled(callbacks.isMimeAllowed(0, document.mimeType));
        if (holder.popup != null) {
            // The menu button is hidden while choosing and on read-only roots.
            holder.popup.setVisibility(selectionMode || callbacks.isReadOnly() ? View.GONE : View.VISIBLE);
        }
        // Restores the checked look for this position, because holders are reused for other
        // positions.
        holder.bindCheckedState(position);
    }

    public final class DocumentHolder extends MultiChoiceHelper.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView summary;
        public final View popup;

        public DocumentHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(android.R.id.icon);
            title = itemView.findViewById(android.R.id.title);
            summary = itemView.findViewById(android.R.id.summary);
            popup = itemView.findViewById(R.id.button_popup);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or
                    // before layout, so the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // While any item is checked, a tap toggles this row instead of opening it.
                    if (helper != null && helper.checkedItemCount > 0) {
                        helper.setItemChecked(position, !helper.isItemChecked(position), true);
                    } else {
                        itemListener.onItemClick(position, v);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    // Returning false when there is no helper, no position or a read-only root
                    // leaves the long press unconsumed.
                    if (helper == null || position == RecyclerView.NO_POSITION || callbacks.isReadOnly()) {
                        return false;
                    }
                    itemListener.onItemLongPress(v);
                    return true;
                }
            });
            // One listener serves both the icon and the menu button; the receiver tells them apart
            // by the view it is given.
            View.OnClickListener childClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemChildClick(getAdapterPosition(), v);
                }
            };
            icon.setOnClickListener(childClick);
            // findViewById gives null when the layout has no button_popup, so the popup may be
            // missing.
            if (popup != null) {
                popup.setOnClickListener(childClick);
            }
        }
    }
}
