package app.titlebar;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Runs a title bar search when the search field reports the keyboard's search action or an Enter
 * key event. Focus leaves the field, the bar's search listener is notified, and the soft keyboard
 * is hidden.
 */
public final class TitleBarEditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final TitleBar.SearchHolder searchHolder;

    public TitleBarEditorActionListener(TitleBar titleBar, TitleBar.SearchHolder searchHolder) {
        this.titleBar = titleBar;
        this.searchHolder = searchHolder;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int defaultId = TitleBar.DEFAULT_ID;
        TitleBar titleBar = this.titleBar;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; anything else
        // returns false so the default editor handling still runs.
        if (actionId != 3 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
            return false;
        } else {
            TitleBar.SearchHolder searchHolder = this.searchHolder;
            searchHolder.searchEditText.clearFocus();
            TitleBar.SearchListener searchListener = titleBar.searchListener;
            if (searchListener != null) {
                searchHolder.searchEditText.getText().toString();
                searchListener.onSearch();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) titleBar.getContext().getSystemService("input_method");
            // The event counts as handled only when the input method service is available to hide
            // the keyboard; otherwise false is returned even though the search has already run.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                return true;
            }
            return false;
        }
    }
}
