/*
 * Screen listing saved browser bookmarks, with a title bar action to add one and a dialog fragment
 * to add or edit. The WebBrowserBookmarkPresenter named in the annotation is reached through
 * presenterDelegate, and each start calls its onListCleared. showItems, the view callback, pushes
 * a bookmark list into a RecyclerView adapter that has an empty view bound to it.
 * BookmarkEditDialog picks add or edit mode from the sign of the bookmark id it was created with.
 */
package clean.lib.securebrowser.ui.activity;

import mvp.RequiresPresenter;

import app.browser.ui.ButtonClickListener;
import browser.DlnaPlayer;
import app.clean.ui.ActionClickListener;
import app.clean.ui.DialogClickListener2;
import app.ui.callbacks.DispatchingCallback;
import app.applock.ActionDialogClickListener;
import app.ui.BaseActivity2;
import app.screenshot.contract.ScreenshotItemView;
import app.screenshot.contract.ScreenshotListView;
import app.core.Logger2;
import app.ads.CommonUtils;
import pridaVan.BookmarkAdapter;
import model.BookmarkItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import clean.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends BaseActivity2<ScreenshotItemView> implements ScreenshotListView {

    public WebBrowserBookmarkActivity activity;

    public static final int DEFAULT_VALUE = 0;

    static {
        String key = Logger2.xorKey;
    }

    /**
     * Created in onCreate, so showItems must not run before it.
     */
    public BookmarkAdapter adapter;

    @SuppressLint("RestrictedApi")
    public final BookmarkAdapter.BookmarkEditListener adapterListener = new BookmarkAdapter.BookmarkEditListener() {
    };

    /**
     * Returns the activity itself as the Context the view contract asks for.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showItems(List<BookmarkItem> items) {

        // The list is replaced only when a different instance arrives, but the refresh runs either
        // way, so a list changed in place still redraws.
        if (adapter.items != items) {
            adapter.items = items;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser_bookmark);

        activity = this;

        List<TitleBar.MenuItem> titleItems = new ArrayList<>();

        // The add-bookmark entry pairs an icon with a label; its click is handled by a
        // DispatchingCallback bound to this activity.
        TitleBar.MenuItem addBookmarkTitleItem = new TitleBar.MenuItem(new
                TitleBar.MenuIcon(
                        R.drawable.ic_vector_add_bookmark),
                new TitleBar.MenuText(getString(R.string.title_widget)), new DispatchingCallback(this, 11));

        titleItems.add(addBookmarkTitleItem);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();

        configure.setTitle(R.string.title_secure_bookmark);
        titleBar.menuItems = titleItems;
        configure.setBackClickListener(new ActionClickListener(this, 25));

        // apply comes last, after the title, menu items and back listener are set.
        configure.apply();

        adapter = new BookmarkAdapter();
        // Starts empty, so nothing is listed until showItems delivers data.
        adapter.items = new ArrayList<>();
        adapter.activity = this;
        // Stable ids let the RecyclerView keep item identity across notifyDataSetChanged; the
        // adapter has to supply real ids for this to hold.
        adapter.setHasStableIds(true);
        adapter.editListener = adapterListener;

        ThinkRecyclerView bookmarksRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_bookmarks);
        bookmarksRecyclerView.setHasFixedSize(true);
        bookmarksRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        bookmarksRecyclerView.setAdapter(adapter);

        View emptyView = findViewById(R.id.empty_view);

        bookmarksRecyclerView.bindEmptyView(emptyView, adapter);
        CommonUtils.setupFastScroller(bookmarksRecyclerView, true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, including a return from another screen, so the presenter is
        // prompted each time the list becomes visible.
        presenterDelegate.getPresenter().onListCleared();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Dialog fragment for adding or editing one bookmark; its mode depends on the id passed to
     * newInstance, and a negative id means a new bookmark.
     */
    public static class BookmarkEditDialog extends BaseDialogFragment.ThinkDialogFragment<WebBrowserBookmarkActivity> {

        public static final int DEFAULT_ID = 0;
        public long bookmarkId;

        /**
         * Values go into the arguments bundle rather than fields, so they survive the fragment
         * being recreated by the system.
         */
        public static WebBrowserBookmarkActivity.BookmarkEditDialog newInstance(long bookmarkId, String title, String url) {
            WebBrowserBookmarkActivity
                    .BookmarkEditDialog
                    bookmarkEditDialog =
                    new WebBrowserBookmarkActivity.BookmarkEditDialog();

            Bundle bundle = new Bundle();
            bundle.putLong("bookmark_id", bookmarkId);
            bundle.putString("edit_bookmark_title", title);
            bundle.putString("edit_bookmark_url", url);
            bookmarkEditDialog.setArguments(bundle);

            return bookmarkEditDialog;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            View dialogView = View.inflate(getContext(), R.layout.dialog_edit_bookmark, null);

            // Read back each time the dialog is built; onStart relies on this field to colour the
            // right button.
            bookmarkId = arguments.getLong("bookmark_id");
            String title = arguments.getString("edit_bookmark_title");
            String url = arguments.getString("edit_bookmark_url");

            final EditText titleEditText = (EditText) dialogView.findViewById(R.id.tv_title);
            titleEditText.setText(title);

            final EditText urlEditText = (EditText) dialogView.findViewById(R.id.tv_url);
            urlEditText.setText(url);

            // For example, newInstance(-1, "", "") gives an add dialog with Add and Cancel.
            // newInstance(5, title, url) gives an edit dialog with OK and Delete, prefilled with
            // the title and url.
            if (bookmarkId < 0L) {
                BaseDialogFragment.DialogBuilder builderNew = new BaseDialogFragment.DialogBuilder(getContext());
                builderNew.customView = dialogView;
                builderNew.setTitle(R.string.title_add_bookmark);

                builderNew.setPositiveButton(R.string.add, new DlnaPlayer(this,
                        titleEditText, urlEditText));

                builderNew.setNegativeButton(R.string.cancel, new DialogClickListener2(this, 6));
                return builderNew.create();
            } else {
                BaseDialogFragment.DialogBuilder builderEdit = new BaseDialogFragment.DialogBuilder(getContext());
                builderEdit.customView = dialogView;
                builderEdit.setTitle(R.string.title_edit_bookmark);

                builderEdit.setPositiveButton(R.string.ok, new ButtonClickListener(this,
                        titleEditText, urlEditText, 1));

                builderEdit.setNegativeButton(R.string.delete, new ActionDialogClickListener(this, 6));
                return builderEdit.create();
            }
        }

        /**
         * The dialog's buttons exist only once it is shown, so their colour is set here rather
         * than in onCreateDialog.
         */
        @Override
        public final void onStart() {
            super.onStart();
            Context context = this.getContext();
            // A detached fragment has no context, in which case the colours are left as they are.
            if (context != null) {

                // Cancel in add mode is grey; in edit mode the negative button is Delete and turns
                // red.
                if (bookmarkId < 0L) {
                    
                    Button negativeButton = ((AlertDialog) this.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                    int textColor = ContextCompat.getColor(context, R.color.th_text_gray);
                    negativeButton.setTextColor(textColor);
                } else {
                    
                    Button negativeButton = ((AlertDialog) this.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                    int textColor = ContextCompat.getColor(context, R.color.th_text_red);
                    negativeButton.setTextColor(textColor);
                }
            }

        }
    }

}
