package settings;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.core.ThreadPools;
import app.junk.task.JunkSources;
import app.torvetor.ThinkItemView;

import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listener shared by settings rows, title bar menus and cards of several screens: kind picks the
 * action and the type that target is cast to.
 */
public final class SettingsItemClickHandler implements TitleBar.MenuItemClickListener, ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public SettingsItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onMenuItemClick(View view) {
        switch (this.kind) {
            case 12: {
                // The recycle bin menu of the screenshot cleaner; a restore there (result 257)
                // makes the list load again.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) this.target;
                activity.startActivityForResult(new Intent(activity, ScreenshotRecycleBinActivity.class), 17);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (this.kind) {
            case 14: {
                // "Create Junks": a 10 MB file in each WhatsApp folder the cleaner scans, made off
                // the main thread.
                List<String> dirs = new ArrayList<>();
                dirs.addAll(JunkSources.JunkScanner.JUNK_DIRS);
                dirs.addAll(JunkSources.JunkScanner.IMAGE_DIRS);
                dirs.addAll(JunkSources.JunkScanner.VIDEO_DIRS);
                dirs.addAll(JunkSources.JunkScanner.VOICE_DIRS);
                dirs.addAll(JunkSources.JunkScanner.AUDIO_DIRS);
                dirs.addAll(JunkSources.JunkScanner.DOCUMENT_DIRS);
                ThreadPools.executor.execute(() -> {
                    File root = Environment.getExternalStorageDirectory();
                    for (String dir : dirs) {
                        File folder = new File(root, dir);
                        if (folder.isDirectory() || folder.mkdirs()) {
                            WhatsAppCleanerDeveloperActivity.createFixedSizeFile(new File(folder, "junk_" + System.currentTimeMillis()));
                        }
                    }
                });
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
