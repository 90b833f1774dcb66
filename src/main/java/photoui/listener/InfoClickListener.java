/*
 * Builds four label and value pairs from the activity's currentPhoto. It then inflates a detail
 * panel into the activity's content root, binds the pairs to its ListView, and records the panel
 * in activity.detailView. That field doubles as the open flag: while it is non-null, further menu
 * taps do nothing.
 */
package photoui.listener;

import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import alvavel.model.PhotoItem;

import app.util.StringUtils;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar-photo viewer's info menu: a panel over the photo with its name, path, size and time.
 * Touching the panel closes it.
 */
public final class InfoClickListener implements TitleBar.MenuItemClickListener {
    public final AlvaVelImageViewActivity activity;

    public InfoClickListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        // A panel is already shown, and a second one would stack over it.
        if (activity.detailView != null) {
            return;
        }
        PhotoItem photo = activity.currentPhoto;
        List<Pair<String, String>> entries = new ArrayList<>();
        entries.add(new Pair<>(activity.getString(R.string.photo_detail_name), photo.file.getName()));
        entries.add(new Pair<>(activity.getString(R.string.photo_detail_path), photo.file.getAbsolutePath()));
        entries.add(new Pair<>(activity.getString(R.string.photo_detail_size), StringUtils.formatSize(1, photo.size)));
        // The date and time follow the device's locale and its 12 or 24 hour setting, joined by a
        // space.
        entries.add(new Pair<>(activity.getString(R.string.photo_detail_time),
                DateFormat.getDateFormat(activity).format(photo.dateTime) + " "
                        + DateFormat.getTimeFormat(activity).format(photo.dateTime)));

        ViewGroup root = activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with the root but attachToRoot false gives the panel the root's layout params
        // without adding it; addView below attaches it.
        View panel = inflater.inflate(R.layout.view_photo_detail_info, root, false);
        AlvaVelImageViewActivity.InfoListAdapter adapter = new AlvaVelImageViewActivity.InfoListAdapter();
        adapter.context = activity;
        adapter.inflater = inflater;
        adapter.layoutId = R.layout.list_item_photo_detail_info;
        adapter.entries = entries;
        ((ListView) panel.findViewById(R.id.lv_info)).setAdapter(adapter);
        panel.setOnTouchListener(new ImageViewTouchListener(activity));
        root.addView(panel);
        // Set after addView, so a non-null detailView means the panel has been added.
        activity.detailView = panel;
    }
}
