/*
 * Developer screen titled "News" with two rows: one shows whether a delayed push news item is
 * stored and one labelled "Show News" with a click handler bound to the activity. The title bar's
 * back button uses an action listener bound to the activity. A nested dialog fragment builds a
 * single-line URL input dialog whose button handling is attached when the dialog is shown.
 */
package clean.lib.news.ui.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.nvJULBLc_2;

import app.ui.BaseActivity2;
import app.dialog.DialogShowListener;
import app.diary.handlers.ActionClickListener;
import app.push.data.PushNewsData;
import app.push.PushNewsStore;
import presenter.BasePresenter;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class NewsDeveloperActivity extends BaseActivity2<BasePresenter> {
    public static final int DEFAULT_MODE = 0;

    /**
     * Created along with the activity and attached only to the "Show News" row.
     */
    public final nvJULBLc_2 showNewsClickListener = new nvJULBLc_2(this, 12);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("News");
        configure.setBackClickListener(new ActionClickListener(this, 20));
        configure.apply();
        ArrayList<ThinkItemView> dataList = new ArrayList<>();
        // Rows are given ids 0 and 1, in the same order they are added to the list.
        OperationItemView hasNewsItem = new OperationItemView(this, 0, "Has Delayed News");
        PushNewsData lastNews = PushNewsStore.loadLastPushNews(this);
        // The Yes/No value is computed once here from PushNewsStore, when onCreate runs.
        hasNewsItem.setValue((lastNews != null) ? "Yes" : "No");
        dataList.add(hasNewsItem);
        ThinkItemView showNewsItem = new OperationItemView(this, 1, "Show News");
        showNewsItem.setThinkItemClickListener(showNewsClickListener);
        dataList.add(showNewsItem);
        ((TorveTor) this.findViewById(R.id.tl_main)).setAdapter(new BaseListAdapter(dataList));
    }

    /**
     * Builds an AlertDialog titled "Open News with URL" that holds a single-line text field as its
     * custom view.
     */
    public static class UrlInputDialogFragment extends BaseDialogFragment.ThinkDialogFragment<NewsDeveloperActivity> {
        public static final int DEFAULT_FLAG = 0;
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final MaterialEditText editText = new MaterialEditText(getActivity());
            int colorId = R.color.th_dialog_content_text;
            int textColor = ContextCompat.getColor(getContext(), colorId);
            editText.setMetTextColor(textColor);
            editText.setFloatingLabel(2);
            editText.setHint("Url");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            Resources resources1 = this.getResources();
            int dimensionType = R.dimen.th_dialog_content_padding_horizontal;
            int pixelSize = resources1.getDimensionPixelSize(dimensionType);
            Resources resources2 = getResources();
            int dimensionType2 = R.dimen.th_dialog_content_padding_vertical;
            int pixelSize2 = resources2.getDimensionPixelSize(dimensionType2);
            Resources resources3 = getResources();
            int dimensionType3 = R.dimen.th_dialog_content_padding_horizontal;
            int pixelSize3 = resources3.getDimensionPixelSize(dimensionType3);
            Resources resources4 = getResources();
            int dimensionType4 = R.dimen.th_dialog_content_padding_vertical;
            int pixelSize4 = resources4.getDimensionPixelSize(dimensionType4);
            // The cast holds because params is a LinearLayout.LayoutParams, a subclass of
            // MarginLayoutParams. Left and right margins use the horizontal padding dimension,
            // while top and bottom use the vertical one.
            ViewGroup.MarginLayoutParams lParam2 = (ViewGroup.MarginLayoutParams) params;
            lParam2.setMargins((int) pixelSize, (int) pixelSize2, (int) pixelSize3, (int) pixelSize4);
            editText.setLayoutParams(params);
            editText.setInputType(16);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            int positiveButtonText = R.string.view;
            String inputUrl = "Open News with URL";
            builder.title = inputUrl;
            builder.customView = editText;
            // The positive button gets a null listener here; the show listener set below receives
            // the dialog and the text field.
            builder.setPositiveButton(positiveButtonText, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog, editText, 1));
            return dialog;
        }
    }
}
