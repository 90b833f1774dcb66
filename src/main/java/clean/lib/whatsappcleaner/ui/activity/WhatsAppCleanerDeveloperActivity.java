/*
 * A developer screen with a single Create Junks entry, plus static tables of WhatsApp folder paths
 * sorted by media type and a helper that makes a fixed-size file. The path lists are filled once
 * when the class loads and are public, so other code can read them. A click on the entry goes to a
 * SettingsItemClickHandler built with this activity. Each path begins with a slash and holds no
 * storage root, and most types list both the WhatsApp folder and its copy under
 * Android/media/com.whatsapp.
 */
package clean.lib.whatsappcleaner.ui.activity;

import app.browser.ui.ClickDispatcher;

import android.os.Bundle;

import app.core.Logger2;

import settings.SettingsItemClickHandler;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.TitleBarConfigure;

import app.torvetor.ThinkItemView;
import app.torvetor.OperationItemView;
import app.torvetor.BaseListAdapter;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.io.StreamUtils;

import app.ui.BaseActivity2;

public class WhatsAppCleanerDeveloperActivity extends BaseActivity2 {
    /**
     * Each list is an anonymous ArrayList subclass filled in its instance initializer; the fields
     * are final, but the lists themselves can still be changed.
     */
    public static final ArrayList<String> imageDirs;
    public static final ArrayList<String> videoDirs;
    public static final ArrayList<String> voiceNoteDirs;
    public static final ArrayList<String> audioDirs;
    public static final ArrayList<String> documentDirs;
    public static final ArrayList<String> allJunkDirs;

    static {
        // These two lists exist only inside this block and are used just to build allJunkDirs.
        ArrayList<String> commonJunkDirs = new ArrayList<String>() {{
            add("/WhatsApp/.trash");
            add("/WhatsApp/.Shared");
            add("/WhatsApp/Media/wallpaper");
            add("/WhatsApp/Backups/wallpaper.bkup");
        }};
        ArrayList<String> androidJunkDirs = new ArrayList<String>() {{
            add("/Android/media/com.whatsapp/WhatsApp/.Shared");
            add("/Android/media/com.whatsapp/WhatsApp/.Thumbs");
            add("/Android/media/com.whatsapp/WhatsApp/.trash");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Links");
            add("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WallPaper");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs");
        }};

        imageDirs = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Images");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
        }};

        videoDirs = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Video");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
        }};

        voiceNoteDirs = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Voice Notes");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
        }};

        audioDirs = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Audio");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
        }};

        documentDirs = new ArrayList<String>() {{
            add("/WhatsApp/Media/WhatsApp Documents");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");
        }};

        // Holds the four common junk folders first, then the eight Android/media ones, twelve
        // paths in all.
        allJunkDirs = new ArrayList<String>() {{
            addAll(commonJunkDirs);
            addAll(androidJunkDirs);
        }};
    }

    public final SettingsItemClickHandler itemClickListener = new SettingsItemClickHandler(this, 14);

    /**
     * Opens the file for reading and writing, which creates it if absent, then sets its length to
     * 10 * 1024 * 1024 = 10,485,760 bytes, growing or truncating it as needed. An IOException is
     * only logged, so the caller gets no sign of failure, and the file is closed in finally
     * whether or not setLength worked.
     */
    public static void createFixedSizeFile(File f) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(f, "rw");
            raf.setLength(10 * 1024 * 1024);
        } catch (IOException e) {
            LOG.error(null, e);
        } finally {
            // raf is still null when the constructor threw, and then there is nothing to close.
            if (raf != null) {
                StreamUtils.closeQuietly(raf);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("WhatsApp Developer");
        configure.setBackClickListener(new ClickDispatcher(this, 1));
        configure.apply();

        // Each entry gets an id and a label and is given the shared click handler before it is
        // added to the list.
        List<ThinkItemView> thinkViewList = new ArrayList<>();

        // build junk
        OperationItemView createJunksItemView = new OperationItemView(this, 1, "Create Junks");
        createJunksItemView.setThinkItemClickListener(itemClickListener);
        thinkViewList.add(createJunksItemView);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter adapter = new BaseListAdapter(thinkViewList);
        torveTor.setAdapter(adapter);
    }

    /**
     * Logger that createFixedSizeFile uses to record IO failures.
     */
    public static final Logger2 LOG = Logger2.forClass(WhatsAppCleanerDeveloperActivity.class);
}
