package settings;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.core.ThreadPools;
import app.torvetor.ThinkItemView;

import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

import com.welvelix.common.ui.view.TitleBar;

import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;

import taskresult.ItemHandler;
import taskresult.TaskResultCardController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listener shared by settings rows, title bar menus and cards of several screens: kind picks the
 * action and the type that target is cast to.
 */
public final class SettingsItemClickHandler implements TitleBar.MenuItemClickListener, ThinkItemView.OnItemClickListener, ItemHandler {
    public final Object target;
    public final int kind;

    public SettingsItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                // The storage card of the task result page opens the junk clean.
                android.content.Context context = ((TaskResultCardController) this.target).context;
                Intent intent = new Intent(context, PrepareScanJunkActivity.class);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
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
                dirs.addAll(WhatsAppCleanerDeveloperActivity.allJunkDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.imageDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.videoDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.voiceNoteDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.audioDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.documentDirs);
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
