/*
 * Menu click handler for the image viewer that builds a details panel for the current file and
 * lays it over the activity's content view. It collects four label and value pairs and inflates
 * the panel. It fills the panel's list through the activity's KeyValueAdapter and stores the panel
 * in activity.infoPanel. The panel's own click hands closing back to the activity's hideInfoPanel.
 */
package listener;

import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.util.StringUtils;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer's info menu: a panel over the photo with the file's name, path, size and time.
 * A tap on the panel fades it out.
 */
public final class AppLockRepository implements TitleBar.MenuItemClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public AppLockRepository(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        // A panel already in place makes a repeat tap do nothing, so panels never stack.
        if (activity.infoPanel != null) {
            return;
        }
        FileInfo file = activity.currentFile;
        List<Pair<String, String>> items = new ArrayList<>();
        items.add(new Pair<>(activity.getString(R.string.photo_detail_name), file.name));
        items.add(new Pair<>(activity.getString(R.string.photo_detail_path), file.path));
        items.add(new Pair<>(activity.getString(R.string.photo_detail_size), StringUtils.formatSize(1, file.size)));
        // The date and time both follow the device's format settings, joined by a single space.
        items.add(new Pair<>(activity.getString(R.string.photo_detail_time),
                DateFormat.getDateFormat(activity).format(file.modifiedTime) + " "
                        + DateFormat.getTimeFormat(activity).format(file.modifiedTime)));

        ViewGroup root = activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with root as the parent for its layout params but not attached, so the addView
        // below attaches it exactly once.
        View panel = inflater.inflate(R.layout.view_photo_detail_info, root, false);
        WhatsAppCleanerImageViewActivity.KeyValueAdapter adapter = new WhatsAppCleanerImageViewActivity.KeyValueAdapter();
        adapter.inflater = inflater;
        adapter.itemLayoutRes = R.layout.list_item_photo_detail_info;
        adapter.items = items;
        ((ListView) panel.findViewById(R.id.lv_info)).setAdapter(adapter);
        panel.setOnClickListener(v -> activity.hideInfoPanel());
        root.addView(panel);
        // Recorded after attaching; this field is the guard checked at the top of the method.
        activity.infoPanel = panel;
    }
}
