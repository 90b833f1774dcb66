/*
 * Shows one clip passed in the clip_board_content Parcelable extra: its age through
 * CommonUtils.formatTimeAgo and its text, with copy and delete buttons and a settings menu entry.
 * The button and menu listeners all receive this activity. Task callbacks are kept as fields:
 * finishListener closes the screen after a delete result, and emptyListener ignores add results.
 * onDestroy detaches and cancels any task still held.
 */
package clean.lib.clipboardmanager.ui.activity;

import task.AddClipContentTask;
import task.DeleteClipContentTask;

import listener.BackClickListener;
import ramInfoText.CopyListener;
import ramInfoText.DeleteListener;
import ramInfoText.SettingsListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.ads.CommonUtils;
import app.ui.BaseActivity2;
import clean.lib.clipboardmanager.model.ClipContent;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.AdMarker;

public class ClipboardManagerContentActivity extends BaseActivity2 implements AdMarker {
    public static final int NO_FLAGS=0;
    public DeleteClipContentTask contentTask;
    public AddClipContentTask asyncTask;
    public ClipContent clipContent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Clip text is on screen here too, so FLAG_SECURE keeps it out of screenshots.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
           setContentView(R.layout.activity_clipboard_manager_content);

        Intent intent = getIntent();
        // When the intent lacks the clip extra, the screen finishes and returns before any view is
        // bound.
        if (intent != null) {
            clipContent = intent.getParcelableExtra("clip_board_content");
            if (clipContent == null) {
                finish();
                return;
            }
        }

        List<TitleBar.MenuItem> clipboardMenu = new ArrayList();
        clipboardMenu.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_setting),
                new TitleBar.MenuText(R.string.settings),
                new SettingsListener(this)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_clipboard_manager);
        configure.setBackClickListener(
                new BackClickListener(this));

        titleBar.menuItems = clipboardMenu;
        configure.setMaxVisibleItems(1);
        configure.setMenuItemsVisible(true);
        configure.apply();

        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnCopy = findViewById(R.id.btn_copy);
        Button btnDelete = findViewById(R.id.btn_delete);

        // The timestamp is shown relative to the current time through formatTimeAgo, not as a
        // calendar date.
        tvTime.setText(CommonUtils.formatTimeAgo(this, clipContent.timestamp));
        tvContent.setText(clipContent.text);
        btnCopy.setOnClickListener(new CopyListener(this));

        btnDelete.setOnClickListener(new DeleteListener(this));

    }

    @Override
    public void onDestroy() {
        // Each held task loses its callback before cancel(true), so a result that arrives after
        // destruction cannot reach this activity. The field is then cleared.
        if (contentTask != null) {
            contentTask.callback = null;
            contentTask.cancel(true);
            contentTask = null;
        }
        if (asyncTask != null) {
            asyncTask.callback = null;
            asyncTask.cancel(true);
            asyncTask = null;
        }
        super.onDestroy();
    }

    /**
     * Any result, true or false, closes the screen. onStart needs no action here.
     */
    public final DeleteClipContentTask.Callback finishListener = new DeleteClipContentTask.Callback() {
        @Override
        public void onResult(boolean result) {
            finish();
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * An AddClipContentTask.Callback whose start and result events both do nothing.
     */
    public final EmptyCallback emptyListener = new EmptyCallback();
}
