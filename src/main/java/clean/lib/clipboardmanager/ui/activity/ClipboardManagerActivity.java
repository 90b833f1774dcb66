/*
 * Shows the current clipboard text and a list of earlier clips, and forwards user actions on them
 * to the presenter named in RequiresPresenter. onCreate wires the title bar, buttons and list. The
 * presenter then calls showClipboardState to fill in the current clip and the history, and calls
 * showClearProgress and then showClearResult around a clear-all. The adapter reports taps through
 * adapterListener: a tap opens ClipboardManagerContentActivity with the clip as a Parcelable
 * extra, and a long press offers copy or delete. Closing the screen goes through an interstitial
 * ad before the activity finishes.
 */
package clean.lib.clipboardmanager.ui.activity;

import app.clean.ui.MultiActionClickListener;
import app.clean.ui.ActionDialogClickListener;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;

import app.applock.DialogActionListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.CommonUtils;
import app.util.DeviceUtils;
import app.ui.BaseActivity2;
import app.widgets.OperationResult;
import app.clip.model.ClipItem;
import app.diary.handlers.ActionClickListener;
import app.diary.handlers.MultiPurposeListener;
import app.debug.DebugActionCallback;
import ads.mediation.AdMarker;
import app.bundle.BundleUtils;
import mvp.RequiresPresenter;

import clean.lib.clipboardmanager.model.ClipContent;
import clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import contract.ClipboardPresenterContract;
import contract.ClipboardViewContract;
import clipboard.ClipboardAdapter;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage the clipboard. There are 3 main functions:
 *   1. Show current information in clipboard
 *   2. Clear information in clipboard
 *   3. Show several last history clip which have been copied previously.
 */
@RequiresPresenter(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends BaseActivity2<ClipboardPresenterContract>
    implements ClipboardViewContract, AdMarker {
    public static final int DEFAULT_VALUE=0;
    public TextView currentClipText;     // The text_clip for current clip-board
    public Button clearButton;
    public ThinkRecyclerView recyclerView;
    public ClipboardAdapter adapter;
    public View emptyView;
    public Button editButton;

    /**
     * Set by showClipboardState from the state's clipContent, or to null when the clipboard holds
     * no text.
     */
    public ClipContent currentClip;       // Current clip
    /**
     * Kept by showClearProgress so that showClearResult can post the result to the same dialog
     * instance.
     */
    public ProgressDialogFragment progressDialog;
    public LinearLayout enableLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The window shows clipboard text, and FLAG_SECURE keeps its content out of
            // screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
           setContentView(R.layout.activity_clipboard_manager);
           // Builds the settings and clear-all menu entries. The list is handed to the title bar
           // before configure.apply() is called.
           List<TitleBar.MenuItem> clipboardMenu = new ArrayList();
            clipboardMenu.add(new TitleBar.MenuItem(
                    new TitleBar.MenuIcon(R.drawable.ic_vector_setting),
                    new TitleBar.MenuText(R.string.settings),
                    new MultiPurposeListener(this, 7)));

        clipboardMenu.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(),
                new TitleBar.MenuText(R.string.clear_all),
                new DebugActionCallback(this, 4)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_clipboard_manager);
        configure.setBackClickListener(new ActionClickListener(this, 7));

        titleBar.menuItems = clipboardMenu;
        configure.setMaxVisibleItems(2);
        configure.setMenuItemsVisible(true);
        configure.apply();

        currentClipText = findViewById(R.id.tv_current_clipboard);
        // ScrollingMovementMethod lets long clip text scroll inside the TextView instead of being
        // cut off.
        currentClipText.setMovementMethod(new ScrollingMovementMethod());

        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new ActionClickListener2(this, 6));

        recyclerView = findViewById(R.id.rv_main);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ClipboardAdapter clipboardAdapter=new ClipboardAdapter();
        clipboardAdapter.activity = this;
        this.adapter =clipboardAdapter ;
        ClipboardAdapter clipboardadaptersecond=this.adapter;
        // adapterListener is a field initializer, so it already exists when onCreate runs and the
        // adapter is given a ready listener here.
        clipboardadaptersecond.actionListener = this.adapterListener;
        ClipboardAdapter adapter=clipboardadaptersecond;

        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.v_empty_view);

        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new ActionClickListener3(this, 8));
        enableLayout = findViewById(R.id.ll_enable);
        Button enableButton = findViewById(R.id.btn_enable);
        enableButton.setOnClickListener(new ActionClickListener4(this, 6));

    }

    @Override
    public void onDestroy() {
        // Drops the adapter's reference to the clip list. The null check covers an adapter that
        // was never set.
        if (adapter != null) {
            adapter.clips = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The enable banner shows only when the stored flag clipboard_manager_enabled is false. A
        // missing key reads as true and hides it. Checking on every start picks up a change made
        // while the screen was stopped.
        SharedPreferences prefs = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        if (prefs != null?!prefs.getBoolean("clipboard_manager_enabled", true):false)
            enableLayout.setVisibility(View.VISIBLE);
        else    
            enableLayout.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showClipboardState(ClipItem state) {
        // An empty or null title means there is no current clip. The text then shows the
        // placeholder in gray, currentClip is cleared and the clear button is disabled.
        if (TextUtils.isEmpty(state.title)) {
            currentClip = null;
            currentClipText.setText(getString(R.string.text_no_clipboard_content));
            currentClipText.setTextColor(ContextCompat.getColor(this, R.color.th_text_gray));

            clearButton.setEnabled(false);
        } else {
            currentClip = state.clipContent;
            currentClipText.setText(state.title);
            currentClipText.setTextColor(ContextCompat.getColor(this, R.color.text_title));

            clearButton.setEnabled(true);

            editButton.setEnabled(true);
        }
        // Every refresh marks all clips as viewed through the presenter before the list is
        // rebound.
        presenterDelegate.getPresenter().markAllViewed();

        // The adapter takes the state's entries list and is redrawn. An empty list hides the
        // RecyclerView and shows emptyView instead.
        adapter.clips = state.entries;
        adapter.notifyDataSetChanged();
        if (state.entries.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the adapter's click, long-click, edit and delete events, one clip at a time, with
     * its list position. None of these handlers uses the position.
     */
    public final ClipActionHandler adapterListener = new ClipActionHandler(this) {

        @Override
        public void onClick(int position, ClipContent content) {
            // The clip travels as a Parcelable under clip_board_content, the key that
            // ClipboardManagerContentActivity reads back.
            Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardManagerContentActivity.class);
            intent.putExtra("clip_board_content", content);
            startActivity(intent);
        }

        @Override
        public void onLongClick(final int position, final ClipContent content) {
            // Item order decides the action: index 0 copies the clip text back to the clipboard
            // under the label clipboard_manager, and index 1 asks the presenter to delete the
            // clip.
            String[] items = new String[]{getString(R.string.clipboard_manager_copy), getString(R.string.clipboard_manager_delete)};
            new AlertDialog.Builder(ClipboardManagerActivity.this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    DeviceUtils.copyToClipboard(ClipboardManagerActivity.this, "clipboard_manager", content.text);
                                    break;
                                case 1:
                                    getPresenter().deleteClipContent(content);
                                    break;
                            }
                        }
                    })
                    .show();
        }

        @Override
        public void onEdited(int position, final ClipContent clip) {
            // The dialog's layout is given as a resource id, so the EditText is looked up through
            // the dialog inside the click handler rather than being held beforehand.
            new AlertDialog.Builder(ClipboardManagerActivity.this)
                    .setTitle(R.string.edit)
                    .setView(R.layout.dialog_edit_current_clip_content)
                    .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Dialog inputDialog = (Dialog) dialog;
                            EditText editText = inputDialog.findViewById(R.id.et_clip_content);
                            // Blank input is ignored and the clip stays as it was. Otherwise the
                            // text is changed on the passed object before addClipContent gets it.
                            if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                                clip.text = editText.getText().toString();
                                getPresenter().addClipContent(clip, clip.text);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }

        @Override
        public void onDeleted(int position, final ClipContent clip) {
            // Passes the clip straight to the presenter, with no confirmation dialog.
            getPresenter().deleteClipContent(clip);
        }
    };
    @Override
    public void showClearProgress(String taskId) {
        // Builds a progress dialog that carries the clearing message and the caller's taskId,
        // stores it in progressDialog, and shows it under the tag dialog_clear_all_clip_record.
        Context appContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appContext.getString(R.string.clearing);
        parameter.taskId = taskId;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, fragment);
        fragment.listener = null;
        progressDialog = fragment;
        progressDialog.showSafely(this, "dialog_clear_all_clip_record");
    }

    @Override
    public void showClearResult() {
        // Reads progressDialog, so showClearProgress must have run first.
        ProgressDialogFragment fragment = progressDialog;
        final String resultMessage = getString(R.string.dialog_msg_clear_all_history_complete);
        Runnable showResult = () -> fragment.setResult(resultMessage);
        // Keep the progress visible for at least the configured minimum duration
        if (fragment.parameter.minDurationBeforeShowResult > 0L) {
            // If the minimum is 1500 ms and 400 ms have passed since fragment.showTime, the result
            // is posted 1100 ms later. A zero or negative elapsed time, or one already past the
            // minimum, shows the result at once.
            long elapsed = SystemClock.elapsedRealtime() - fragment.showTime;
            if (elapsed > 0L && elapsed < fragment.parameter.minDurationBeforeShowResult) {
                new Handler().postDelayed(showResult, fragment.parameter.minDurationBeforeShowResult - elapsed);
            } else {
                showResult.run();
            }
        } else {
            showResult.run();
        }
        // showInterstitialAd is called with the I_ClipBoard placement and a null callback, so
        // nothing here waits on it.
        CommonUtils.showInterstitialAd(this, "I_ClipBoard", null);
    }

    @Override
    public void finish() {
        // Overrides finish so that closing waits on the interstitial. Both outcomes, no impression
        // or ad shown, end in finishActivity.
        CommonUtils.showInterstitialAd(this, "I_ClipBoard", new CommonUtils.InterstitialCallback(){
            @Override
            public void onNoImpression(Activity activity) {
                finishActivity();
            }
            @Override
            public void onAdShown() {
                finishActivity();
            }
        });
    }

    /**
     * The clip list's listener: the list opens a clip's screen and its copy/delete popup from the
     * activity held here, and reaches the presenter through it.
     */
    public abstract static class ClipActionHandler implements ClipboardAdapter.ClipActionListener {
        public final ClipboardManagerActivity activity;

        public ClipActionHandler(ClipboardManagerActivity activity) {
            this.activity = activity;
        }
    }

    public static class EditContentDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<ClipboardManagerActivity> {
        public static final int DEFAULT_ID=0;
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            // getArguments must hold a Bundle. A missing current_clip_content key gives null,
            // which leaves the edit field empty.
            String clipContent = args.getString("current_clip_content");

            // The view is inflated with a null parent, which the InflateParams suppression covers,
            // because the dialog has no parent view to attach to yet.
            View customView = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content,null);
            final EditText editText = customView.findViewById(R.id.et_clip_content);
            editText.setText(clipContent);
            com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder builder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(getContext());
            builder.customView = customView;
            builder.setTitle(R.string.edit);
            builder.setNegativeButton(R.string.cancel,new ActionDialogClickListener(this,3));
            // Apply hands the EditText itself to MultiActionClickListener with code 1, so the
            // typed text is read when the button is pressed.
            builder.setPositiveButton(R.string.apply,new MultiActionClickListener(1,this,editText));
            return builder.create();
        }
    }

    public static class ConfirmDeleteDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<ClipboardManagerActivity> {
        public static final int DEFAULT_ID=0;
        @SuppressWarnings("deprecation")
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder builder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message string holds HTML, and Html.fromHtml turns its markup into styled text.
            // The one-argument form is deprecated, which the suppression covers.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.setNegativeButton(R.string.cancel, null);
            // Only the Delete button gets a listener. Cancel is given none.
            builder.setPositiveButton(R.string.delete,new DialogActionListener(this,1));
            return builder.create();
        }
    }

}
