/*
 * Runs the duplicate files cleaner screen. Once storage permission is granted it asks its
 * presenter to scan; meanwhile showPreparingView runs a scan animation and reveals a hint after
 * eight seconds. onScanResult hides that view, fills the adapter, applies the adapter's
 * keep-newest selection, and shows the delete button and the selection menu. onDataLoaded refills
 * the list and sets the delete button from the selected size. Nested dialogs confirm deletion,
 * choose a selection rule and show a clicked file's path; finishing goes through an interstitial
 * ad first.
 */
package clean.lib.duplicatefiles.ui.activity;

import ads.mediation.AdMarker;

import analytics.Analytics;

import app.ads.CommonUtils;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickListener;
import app.clean.ui.DialogClickListener2;

import duplicateadapter.DuplicateFilesAdapter;

import duplicatecontract.DuplicateFilesPresenter;
import duplicatecontract.DuplicateFilesView;

import app.elvifen.group.FileGroupInfo;

import app.core.Logger2;

import app.diary.handlers.ActionDispatcher;

import mvp.RequiresPresenter;

import app.ui.StoragePermissionActivity;

import app.scan3.ScanAnimationRunnable;

import app.util.DensityUtils;
import app.util.StringUtils;

import app.explorer.network.DividerScrollListener;
import viewlistener.SelectionItemClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.elvifen.model.FileInfo;
import clean.lib.common.ui.view.ScanAnimationView;
import clean.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

@RequiresPresenter(DuplicateFilesMainPresenter.class)
public class DuplicateFilesMainActivity extends StoragePermissionActivity<DuplicateFilesPresenter>
                implements DuplicateFilesView, AdMarker {
    public static final Logger2 LOG7 = new Logger2("DuplicateFilesMainActivity");
    public TitleBar titleBar;
    @Override
    public final Context getContext() {
        return this;
    }

    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescView;
    public Button deleteButton;
    public DuplicateFilesAdapter adapter;

    public TitleBar.MenuItem selectionMenuItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duplicate_files);
        // Records that the cleaner has been opened. The null checks skip the write instead of
        // failing.
        SharedPreferences preferences = getSharedPreferences("duplicate_files", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_duplicate_files_cleaner", true);
            editor.apply();
        }
        titleBar = findViewById(R.id.title_bar);

        ArrayList<TitleBar.MenuItem> titleMenuList = new ArrayList<>();
        selectionMenuItem = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_filter),
                new TitleBar.MenuText(R.string.selection),
                new ActionDispatcher(this, 5));
        // The selection menu stays hidden until scanning has finished
        selectionMenuItem.visible = false;
        titleMenuList.add(selectionMenuItem);

        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_duplicate_files_cleaner);
        titleBar.menuItems = titleMenuList;
        configure.setTitleMode(TitleBar.TitleMode.View);
        configure.setBackClickListener(new ClickActionListener(this, 10));
        configure.apply();

        preparingView = findViewById(R.id.v_preparing);
        scanAnimationView = preparingView.findViewById(R.id.preparing_scan_view);
        preparingDescView = preparingView.findViewById(R.id.tv_preparing_desc);

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new ActionClickListener(this, 11));

        // The divider starts hidden and is handed to the scroll listener added further down.
        final View v = findViewById(R.id.v_title_bar_divider);
        v.setVisibility(View.GONE);

        ThinkRecyclerView recyclerView = (ThinkRecyclerView)findViewById(R.id.rv_files);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // The adapter starts with no selection and a zero selected size. Stable ids must be set
        // before setAdapter, because RecyclerView rejects changing that flag once the adapter has
        // observers.
        adapter = new DuplicateFilesAdapter();
        adapter.selectedCount = 0;
        adapter.selectedSize = 0L;
        adapter.setHasStableIds(true);
        adapter.activity = this;
        adapter.listener = this.adapterListener;
        recyclerView.setAdapter(adapter);

        // The empty view is bound to the adapter's contents.
        recyclerView.bindEmptyView(findViewById(R.id.v_empty_view), adapter);

        recyclerView.addOnScrollListener(new DividerScrollListener(v));
        CommonUtils.setupFastScroller(recyclerView, false);

        requestStoragePermission();
    }
    // Opens the file details dialog for a clicked item
    public final DuplicateFilesAdapter.Listener adapterListener = new DuplicateFilesAdapter.Listener() {
        @Override
        public final void onItemClicked(int pos) {
            // A null item means there is no file at that position, so the click is ignored.
            FileInfo item = adapter.getItem(pos);
            if (item == null) {
                return;
            }
            // The FileInfo travels as a Parcelable argument, so ViewFileDialog reads it from its
            // arguments in onCreateDialog rather than from this activity.
            Bundle args = new Bundle();
            args.putParcelable("key_file_info", item);
            ViewFileDialog dialog = new ViewFileDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "ViewFileDialog");
        }
    };
    @Override
    public final void onScanResult(FileGroupInfo scanResult) {

        selectionMenuItem.visible = true;
        titleBar.update();
        scanAnimationView.cancelAnimations();
        preparingView.setVisibility(View.GONE);
        // Removes the pending hint runnable so the description can't appear after the preparing
        // view is gone.
        preparingDescView.removeCallbacks(showDescRunnable);

        DuplicateFilesAdapter filesAdapter = adapter;

        filesAdapter.setData(scanResult.files);
        filesAdapter.updateSelectionInfo();
        // keepNewest runs on the data just set. The toast below announces this default only when
        // the result actually has files.
        adapter.keepNewest();

        ArrayList<?> list = scanResult.files;
        if (list != null && !list.isEmpty()) {
            Toast toast = Toast.makeText(this, getString(R.string.toast_keep_newest), Toast.LENGTH_LONG);
            toast.show();
        }
        // A single full refresh after both the data and the selection have changed.
        adapter.notifyDataSetChanged();

        // The delete button stays hidden until a scan result exists.
        deleteButton.setVisibility(View.VISIBLE);
    }


    @Override
    public final int getPermissionDescriptionRes() {
        return R.string.title_duplicate_files_cleaner;
    }

    @Override
    public final void onStoragePermissionGranted() {
        presenterDelegate.getPresenter().startScan();
    }

    /**
     * Denial does nothing, so no scan is started.
     */
    @Override
    public final void onStoragePermissionDenied() {
    }

    @Override
    public final void onFilesFound(int count, long size) {
        LOG7.debug("Found " + count + " files, total size : " + StringUtils.formatSize(1, size));
    }

    @Override
    public final void onDataLoaded(ArrayList groups) {
        DuplicateFilesAdapter filesAdapter = this.adapter;
        filesAdapter.setData(groups);
        filesAdapter.updateSelectionInfo();
        adapter.notifyDataSetChanged();
        long selectSize = adapter.selectedSize;
        if (selectSize <= 0L) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.text_btn_delete_size, StringUtils.formatSize(1, selectSize)));
        }
        // Each load also requests an interstitial ad and logs an analytics event.
        CommonUtils.showInterstitialAd(this, "I_TR_DuplicateFiles", null);
        Analytics.getInstance().logEvent("clean_duplicate_files", null);
    }
    // Reveals the preparing description when scanning takes a while
    public final Runnable showDescRunnable = new Runnable() {
        @Override
        public final void run() {
            preparingDescView.setVisibility(View.VISIBLE);
        }
    };


    @Override
    public final void showPreparingView() {
        preparingView.setVisibility(View.VISIBLE);
        ScanAnimationView animationView = this.scanAnimationView;
        animationView.post(new ScanAnimationRunnable(animationView));
        preparingDescView.postDelayed(showDescRunnable, 8000L);
    }

    /**
     * Asks the user to confirm deleting the selected files. The message resource is parsed as
     * HTML, the positive button's action is carried by DialogClickListener, and cancel only
     * dismisses.
     */
    public static final class ConfirmDeleteDialog extends BaseDialogFragment.ThinkDialogFragment<DuplicateFilesMainActivity> {
        public static final int REQUEST_CODE;

        static {
            REQUEST_CODE = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            DialogClickListener clickListener = new DialogClickListener(this, 1);
            builder.setPositiveButton(R.string.delete, clickListener);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                int color = ContextCompat.getColor(context, R.color.th_text_gray);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            }
        }
    }

    /**
     * Lists three selection rules. descs and toasts are parallel arrays, so a given index must
     * refer to the same rule in both, and SelectionItemClickListener receives the toast ids
     * indexed the same way as the rows.
     */
    public static class SelectionDialog extends BaseDialogFragment.ThinkDialogFragment<DuplicateFilesMainActivity> {

        public static final int REQUEST_CODE;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Integer[] descs = new Integer[] {R.string.desc_keep_newest, R.string.desc_keep_oldest, R.string.deselect_all};
            Integer[] toasts = new Integer[] {R.string.toast_keep_newest, R.string.toast_keep_oldest, R.string.toast_deselect_all};
            Context context = getContext();
            SelectionAdapter adapter = new SelectionAdapter(context, descs);
            String title = getString(R.string.selection);
            ListView lv = new ListView(getContext());
            lv.setDividerHeight(0);
            lv.setAdapter(adapter);
            // The list uses match-parent width and wrap-content height, with a 10 dp bottom margin
            // converted to pixels.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(10.0F));
            lv.setLayoutParams(layoutParams);
            lv.setOnItemClickListener(new SelectionItemClickListener(this, toasts));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = title;
            builder.customView = lv;
            return builder.create();

        }

        static {
            REQUEST_CODE = 0;
        }
        /**
         * Passes -1 as the layout resource because getView inflates each row itself. Each item is
         * a string resource id.
         */
        public final class SelectionAdapter extends ArrayAdapter<Integer> {
            public SelectionAdapter(Context context, Integer[] types) {
                super(context, -1, types);
            }
            @NonNull
            @Override
            public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ViewHolder holder;
                View view;
                // Recycled rows reuse the ViewHolder stored in their tag, which avoids calling
                // findViewById again.
                if (convertView != null) {
                    view = convertView;
                    holder = (ViewHolder)convertView.getTag();
                } else {
                    view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_file_type_dialog, parent, false);
                    holder = new ViewHolder();
                    holder.titleView = view.findViewById(R.id.tv_title);
                    view.setTag(holder);
                }

                Integer type = (Integer)this.getItem(position);
                // The Integer item is a string resource id, resolved through the enclosing dialog.
                String tv = SelectionDialog.this.getString(type);
                holder.titleView.setText(tv);

                return view;
            }

            public final class ViewHolder {
                public TextView titleView;
            }
        }
    }

    /**
     * Shows a clicked file's name and path with a view action. The file is read from the
     * key_file_info argument that adapterListener sets.
     */
    public static final class ViewFileDialog extends BaseDialogFragment.ThinkDialogFragment<DuplicateFilesMainActivity> {

        public FileInfo fileInfo;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle b = getArguments();
            if (b != null) {
                fileInfo = b.getParcelable("key_file_info");
            }
            FileInfo fi = fileInfo;
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = fi.getFileName();
            builder.message = getString(R.string.desc_path, fi.path);
            builder.setPositiveButton(R.string.view, new DialogClickListener2(this, 4));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                int color = ContextCompat.getColor(context, R.color.th_text_gray);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            }
        }
    }

    @Override
    public final void finish() {
        CommonUtils.showInterstitialAd(this, "I_DuplicateFilesCleaner", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                DuplicateFilesMainActivity.this.finishActivity();
            }
            @Override
            public final void onNoImpression(Activity activity) {
                DuplicateFilesMainActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final String getAdPlacementName() {
        return null;
    }

    @Override
    public final void onResumeAfterAd() {

    }
}
