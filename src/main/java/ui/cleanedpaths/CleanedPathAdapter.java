/*
 * RecyclerView adapter that lists folder entries as numbered path lines. Plain entries show their
 * stored path; URI entries are turned into an external-storage path by taking the text after the
 * last colon of the URI path and appending it to the storage root. Item ids come from each path's
 * hash, which backs the stable-ids setting made in the constructor.
 */
package ui.cleanedpaths;

import model.FolderEntry;
import util.ViewInflater;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CleanedPathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String storageRoot;
    public List<FolderEntry> items;

    public CleanedPathAdapter() {
        this.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.items = new ArrayList<>();
        // Ids are the path's hashCode, so entries with equal paths get equal ids.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_cleaned_path, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        String text;
        FolderEntry folderEntry = items.get(position);

        if (folderEntry.isUri) {
            Uri uri = Uri.parse(folderEntry.path);

            // Tree URIs keep the storage-relative path after the last ':'
            String[] split = uri.getPath().split(":");
            // Example: path /tree/primary:DCIM/Camera at position 0 gives "1)" + storageRoot +
            // "/DCIM/Camera". A path without a colon is kept whole as the last piece; the else
            // branch runs only for a path made of colons alone, because split drops trailing empty
            // strings.
            if (split.length > 0) {
                int index = split.length - 1;
                // Numbering is one-based, so position 0 shows as "1)".
                text = (position + 1) + ")" + storageRoot + File.separator + split[index];
            } else {
                text = (position + 1) + ")" + uri.getPath();
            }
        } else {
            text = (position + 1) + ")" + folderEntry.path;
        }
        // The trailing newline leaves an empty line under each entry's text.
        vh.pathView.setText(text + "\n");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).path.hashCode();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView pathView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pathView = itemView.findViewById(R.id.tv_path);
        }
    }
}
