/*
 * Shows a URL-editing screen: the user edits the address passed in through the "url" extra and
 * returns it to the caller when the keyboard's Done or Enter is pressed. Shortcut buttons insert
 * common URL fragments at the cursor or move the cursor by one character. A history list below the
 * field is filled by presenter callbacks: showMessage supplies a clipboard URL, and setListener
 * supplies a cursor. Either callback clears the adapter's loading flag that onCreate sets.
 * onDestroy releases the cursor the adapter holds.
 */
package clean.lib.securebrowser.ui.activity;

import mvp.RequiresPresenter;

import app.browser.BrowserUtils;
import ui.CrashReporter;
import app.ui.BaseActivity2;
import pridaVan.HistoryAdapter;
import app.database.CursorWrapper;
import history.ActionListener;
import app.screenshot.contract.BaseScreenshotView;
import app.screenshot.contract.ScreenshotView;

import ads.mediation.AdMarker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

import fileexplorer.filemanager.ds.R;

/**
 * Binds the presenter type that presenterDelegate returns in the text watcher and in onCreate.
 */
@RequiresPresenter(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends BaseActivity2<BaseScreenshotView>
        implements ScreenshotView, View.OnClickListener, AdMarker {

    public EditText urlEditText;
    public static final int defaultFlag = 0;
    /**
     * Fires on the IME Done action or on any Enter key event; event is null for soft-keyboard
     * actions, hence the null check. The text goes back unchanged under "url" with RESULT_OK, and
     * returning true consumes the key.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                final String url = WebBrowserEditUrlActivity.this.urlEditText.getText().toString();
                final Intent data = new Intent();
                data.putExtra("url", url);
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
            return false;
        }
    };
    /**
     * Created in onCreate; the presenter callbacks null-check it so that calls arriving before
     * that are ignored.
     */
    public HistoryAdapter historyAdapter;
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Sends the whole current text to the presenter after every edit. Because onCreate adds
        // this watcher before setText, it also runs once with the initial URL.
        @Override
        public final void afterTextChanged(Editable s) {
            presenterDelegate.getPresenter().showError(WebBrowserEditUrlActivity.this.urlEditText.getText().toString());
        }
    };

    public final HistoryAdapter.ItemSelectionListener historyItemListener = new HistoryAdapter.ItemSelectionListener() {

    };

    /**
     * Stores the message in the adapter as its clipboard URL and ends the loading state set in
     * onCreate.
     */
    @Override
    public final void showMessage(String message) {
        if (historyAdapter != null) {
            historyAdapter.isLoading = false;
            historyAdapter.setClipboardUrl(message);
        }
    }

    /**
     * Compares by identity, so passing the same cursor twice neither closes it nor refreshes the
     * list; a different one closes the old cursor first so only one stays open.
     */
    @Override
    public final void setListener(ActionListener listener) {
        if (historyAdapter != null) {
            historyAdapter.isLoading = false;
            CursorWrapper oldCursor = historyAdapter.cursorHelper;
            // Swap in the new cursor only when it differs, closing the old one
            if (oldCursor != listener) {
                if (oldCursor != null) {
                    oldCursor.close();
                }
                historyAdapter.cursorHelper = listener;
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero for both resources disables the exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Each shortcut inserts at selectionStart without replacing selected text. With "abc" fully
     * selected by onCreate, selectionStart is 0, so tapping .com gives ".comabc". Back and forward
     * collapse any selection and move one character, staying put at 0 or at the text length.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_www) {
            int index = urlEditText.getSelectionStart();
            Editable editable = urlEditText.getText();
            editable.insert(index, "www.");
        } else if (id == R.id.tv_dot) {
            int index = urlEditText.getSelectionStart();
            Editable editable = urlEditText.getText();
            editable.insert(index, ".");
        } else if (id == R.id.tv_com) {
            int index = urlEditText.getSelectionStart();
            Editable editable = urlEditText.getText();
            editable.insert(index, ".com");
        } else if (id == R.id.tv_slash) {
            int index = urlEditText.getSelectionStart();
            Editable editable = urlEditText.getText();
            editable.insert(index, "/");
        } else if (id == R.id.iv_input_back) {
            int index = urlEditText.getSelectionStart();
            if (index > 0) {
                urlEditText.setSelection(index - 1);
            }
        } else if (id == R.id.iv_input_forward) {
            int index = urlEditText.getSelectionStart();
            if (index < urlEditText.length()) {
                urlEditText.setSelection(index + 1);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips building views when the base class has already decided to finish.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_webbrowser_edit_url);
        TextView tv_www = (TextView) findViewById(R.id.tv_www);
        TextView tv_dot = (TextView) findViewById(R.id.tv_dot);
        TextView tv_com = (TextView) findViewById(R.id.tv_com);
        TextView tv_slash = (TextView) findViewById(R.id.tv_slash);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_input_back);
        ImageView iv_forward = (ImageView) findViewById(R.id.iv_input_forward);
        tv_www.setOnClickListener(this);
        tv_dot.setOnClickListener(this);
        tv_com.setOnClickListener(this);
        tv_slash.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_forward.setOnClickListener(this);

        LinearLayout ll_view = (LinearLayout) findViewById(R.id.ll_view);
        final View iv_view = findViewById(R.id.v_divider);
        RelativeLayout rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        ll_view.setBackgroundColor(BrowserUtils.getBarColor(this));
        iv_view.setBackgroundColor(BrowserUtils.getBarColor(this));

        // The dark-mode flag defaults to false, so a missing preference selects the regular
        // background.
        SharedPreferences preferences = getSharedPreferences("secure_browser", 0);
        rl_edit.setBackgroundResource(preferences == null || !preferences.getBoolean("is_dark_mode_enabled", false) ? R.drawable.bg_shape_et_url_regular : R.drawable.bg_shape_et_url_dark);
        urlEditText = (EditText) findViewById(R.id.et_url);
        urlEditText.setOnEditorActionListener(editorActionListener);
        urlEditText.addTextChangedListener(textWatcher);
        SharedPreferences hintPreferences = getSharedPreferences("secure_browser", 0);
        boolean darkMode = hintPreferences != null && hintPreferences.getBoolean("is_dark_mode_enabled", false);
        // The hint colour follows the same dark-mode flag as the field background.
        urlEditText.setHintTextColor(getResources().getColor(darkMode ? R.color.browser_button_enabled_dark : R.color.browser_shallow_gray));
        final View clearButton = findViewById(R.id.ib_clear);
        clearButton.setOnClickListener(new CrashReporter(this));
        final RecyclerView historyRecyclerView = (RecyclerView) findViewById(R.id.rv_history);

        historyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new HistoryAdapter(this, historyItemListener);
        // Marks the list as loading until showMessage or setListener clears the flag.
        historyAdapter.isLoading = true;
        historyRecyclerView.setAdapter(historyAdapter);
        // A missing extra yields null, which leaves the field empty.
        final String initialUrl = getIntent().getStringExtra("url");
        urlEditText.setText(initialUrl);
        urlEditText.requestFocus();
        // Selecting everything lets the first typed character replace the old URL.
        urlEditText.selectAll();
        // A web address copied to the clipboard is offered as the first row.
        presenterDelegate.getPresenter().checkClipboardUrl();

    }

    /**
     * Clears the clipboard row and closes the cursor before super.onDestroy(). The field is nulled
     * so that no later access reaches a closed cursor.
     */
    @Override
    public final void onDestroy() {
        if (historyAdapter != null) {
            historyAdapter.setClipboardUrl(null);
            CursorWrapper cursor = historyAdapter.cursorHelper;
            if (cursor != null) {
                cursor.close();
                historyAdapter.cursorHelper = null;
                historyAdapter.notifyDataSetChanged();
            }
        }
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
