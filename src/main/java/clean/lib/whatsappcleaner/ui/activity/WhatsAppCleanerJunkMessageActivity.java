package clean.lib.whatsappcleaner.ui.activity;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;

import app.applock.DialogActionListener;

import app.util.ActivityDataStore;
import app.util.StringUtils;

import app.renlalin.RecentAppItemAnimator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.Logger2;
import mvp.RequiresPresenter;
import mvp.JunkMessagePresenterContract;
import mvp.JunkMessageView;
import app.recyclebin.ui.JunkMediaAdapter;
import app.recyclebin.ui.WhatsAppJunkAdapter;
import app.scan.model.FileGroup;
import app.scan.model.FileInfoGroup;
import app.ui.BaseAdActivity;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(WhatsAppCleanerJunkMessagePresenter.class)
public class WhatsAppCleanerJunkMessageActivity extends BaseAdActivity<JunkMessagePresenterContract> implements JunkMessageView {
    public static final Logger2 LOG10 = Logger2.forClass(WhatsAppCleanerJunkMessageActivity.class);

    /**
     * Category passed in by the caller; its id picks the title, the empty message and grid versus
     * list, and its files go to the presenter.
     */
    public FileGroup junkArgs;
    public ProgressBar progressBar;
    public View emptyView;
    public ThinkRecyclerView recyclerView;
    public JunkMediaAdapter gridAdapter;
    public WhatsAppJunkAdapter listAdapter;
    public Button cleanButton;

    /**
     * Last selected byte total reported by either adapter; it starts at 0, which matches the
     * disabled clean button.
     */
    public long selectedSize;
    /**
     * True only for ids 1 and 2. It decides which adapter field is built and used by the show
     * callbacks.
     */
    public boolean gridMode = false;

    @Override
    public final void onResumeAfterAd() {

    }

    /**
     * Grid adapter callback. A positive total, e.g. 2048 bytes, enables the button and puts the
     * formatted size into its label. A total of 0 restores the plain clean label and disables the
     * button.
     */
    public final JunkMediaAdapter.JunkListener gridSelectionListener = new JunkMediaAdapter.JunkListener() {
        @Override
        public final void onSizeChanged(long totalSize) {
            LOG10.debug("Selected " + totalSize);
            selectedSize = totalSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size,
                        StringUtils.formatSize(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);

            }
        }
    };


    public final WhatsAppJunkAdapter.SizeChangeListener listSelectionListener = new JunkAdapterListener(this);

    /** Hears the list adapter's selected total; the adapter also opens tapped items in activity. */
    public final class JunkAdapterListener implements WhatsAppJunkAdapter.SizeChangeListener {
        public final WhatsAppCleanerJunkMessageActivity activity;

        public JunkAdapterListener(WhatsAppCleanerJunkMessageActivity activity) {
            this.activity = activity;
        }

        /**
         * Applies the same rule as the grid listener to the list adapter's total: a total above
         * zero enables a size-labelled button, and zero disables it.
         */
        public final void onSelectedSizeChanged(long totalSize) {

            LOG10.debug("Selected " + totalSize);

            selectedSize = totalSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size,
                        StringUtils.formatSize(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);

            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 redraws the grid items and recomputes the grid adapter's selected total.
        // Every other code goes to the base class.
        if (requestCode == 0) {
            gridAdapter.notifyDataSetChanged();
            gridAdapter.recomputeTotalSize();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_junk_message);

        selectedSize = 0;

        junkArgs = (FileGroup) ActivityDataStore.getInstance().get("waj://junk_item");

        // Without a stored category there is nothing to show, so the screen closes at once and
        // skips all view setup.
        if(junkArgs == null) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        Logger2 junkLogger = LOG10;
        int titleRes;
        // Ids 1 to 6 map to video, image, voice, audio, document and general junk titles. Any
        // other id shows the unknown title.
        switch (junkArgs.id) {
            case 1:
                titleRes = R.string.text_title_video_message;
                break;
            case 2:
                titleRes = R.string.text_title_image_message;
                break;
            case 3:
                titleRes = R.string.text_title_voice_message;
                break;
            case 4:
                titleRes = R.string.text_title_audio_message;
                break;
            case 5:
                titleRes = R.string.text_title_document_message;
                break;
            case 6:
                titleRes = R.string.text_title_junk_message;
                break;
            default:
                titleRes = R.string.unknown;
                break;
        }
        configure.setTitle(titleRes);
        configure.setBackClickListener(new ActionClickListener3(this, 27));
        configure.apply();

        progressBar = findViewById(R.id.v_progressBar);

        emptyView = findViewById(R.id.v_empty_view);
        TextView emptyMsg = findViewById(R.id.tv_empty_msg);
        // Id 6 and unknown ids fall through to the generic no-junk message. Each media id gets its
        // own message.
        switch (junkArgs.id) {
            default:
                emptyMsg.setText(getString(R.string.desc_no_whatsapp_junk_files_found));
                break;
            case 2:
                emptyMsg.setText(getString(R.string.desc_no_image_messages_found));
                break;
            case 4:
                emptyMsg.setText(getString(R.string.desc_no_audio_messages_found));
                break;
            case 3:
                emptyMsg.setText(getString(R.string.desc_no_voice_messages_found));
                break;
            case 1:
                emptyMsg.setText(getString(R.string.desc_no_video_messages_found));
                break;
            case 5:
                emptyMsg.setText(getString(R.string.desc_no_documents_found));
                break;

        }

        recyclerView = findViewById(R.id.rv_junk);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean);
        // The button stays disabled until an adapter listener reports a selected total above zero.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new ActionClickListener4(this, 19));

        final List<FileInfo> fileInfos = junkArgs.files;

        // Image and video messages are shown in a grid
        gridMode = junkArgs.id == 2 || junkArgs.id == 1;

        // The load starts last, after every view field is assigned, so the callbacks can use
        // progressBar, recyclerView and cleanButton.
        getPresenter().loadJunkSize(fileInfos);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public final String getAdPlacementName() {
        return null;
    }

    @Override
    public final void showGroupMessagesStart(String packageName) {
        LOG10.debug("==> showGroupMessagesStart " + packageName);
        // Shows the spinner while groups load; showJunkGroups hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showJunkGroups(List<FileInfoGroup> junkGroups) {
        progressBar.setVisibility(View.GONE);

        if (gridMode) {
            gridAdapter = new JunkMediaAdapter(this, junkGroups, junkArgs.id);
            gridAdapter.listener = gridSelectionListener;

            // Three columns per row for media thumbnails.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 2 take the whole row
                    try {
                        // Items of any other view type take one column. If the lookup throws, the
                        // item also gets one column, so the layout never breaks on a bad position.
                        if (gridAdapter.getItemViewType(position) != 2) {
                            return 1;
                        }
                    } catch (Exception e) {
                        return 1;
                    }
                    // Returns the full span count, 3, so a type-2 item fills its row.
                    return gridLayoutManager.getSpanCount();
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.bindEmptyView(emptyView, gridAdapter);
            recyclerView.setItemAnimator(new RecentAppItemAnimator());

            // Selection is initialised before the redraw, so the first draw already shows each
            // item's selected state.
            gridAdapter.initSelection();
            gridAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            listAdapter = new WhatsAppJunkAdapter(junkGroups, junkArgs.id);
            listAdapter.sizeListener = listSelectionListener;

            recyclerView.setAdapter(listAdapter);
            recyclerView.bindEmptyView(emptyView, listAdapter);
            recyclerView.setItemAnimator(new RecentAppItemAnimator());

            listAdapter.initSelection();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showCleanComplete(ArrayList fileGroups) {
        LOG10.debug("==> showCleanComplete");
        // Builds a new adapter of the current mode from the groups left after cleaning. The layout
        // manager set in showJunkGroups is kept as it is.
        if (gridMode) {
            gridAdapter = new JunkMediaAdapter(this, fileGroups, junkArgs.id);
            gridAdapter.listener = gridSelectionListener;

            recyclerView.setAdapter(gridAdapter);
            recyclerView.bindEmptyView(emptyView, gridAdapter);

            gridAdapter.initSelection();
            gridAdapter.notifyDataSetChanged();
            // Recomputing after initSelection brings the selected total, and through it the clean
            // button, in line with the rebuilt contents.
            gridAdapter.recomputeTotalSize();
        } else {
            listAdapter = new WhatsAppJunkAdapter(fileGroups, junkArgs.id);
            listAdapter.sizeListener = listSelectionListener;

            recyclerView.setAdapter(listAdapter);
            recyclerView.bindEmptyView(emptyView, listAdapter);
            listAdapter.initSelection();
            listAdapter.notifyDataSetChanged();
            // The list counterpart of the grid recompute: it brings the selected total in line
            // with the rebuilt list.
            listAdapter.calculateTotalSize();
        }
    }

    public static class ConfirmCleanDialogFragment extends BaseDialogFragment.ThinkDialogFragment<WhatsAppCleanerJunkMessageActivity> {
        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseBundle args = getArguments();
            int count = args.getInt("count");
            long totalSize = args.getLong("size");

            View view = View.inflate(getContext(), R.layout.dialog_confirm_clean_similar_photos, null);

            TextView countView = (TextView) view.findViewById(R.id.tv_selected_count_desc);
            TextView descView = (TextView) view.findViewById(R.id.tv_total_size_desc);
            TextView remindView = (TextView) view.findViewById(R.id.tv_remind);

            countView.setText(getString(R.string.desc_selected_files_count, count));
            descView.setText(getString(R.string.desc_total_size_of_photos, StringUtils.formatSize(1, totalSize)));
            // Adds the fixed reminder about how long cleaned files stay in the recycle bin.
            remindView.setText(R.string.desc_cleaned_files_in_recycle_bin_duration);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            builder.setPositiveButton(R.string.clean, new DialogActionListener(this, 6));
            // Cancel has no listener of its own.
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
