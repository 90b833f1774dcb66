/*
 * Displays a list of file groups as cards in a RecyclerView, with each group's id used directly as
 * its view type. onCreateViewHolder picks a layout by that id: a four-thumbnail grid for ids 1 and
 * 2, a text card for 3 to 5 and unknown ids, and a card with a clean button for 6.
 * onBindViewHolder then fills in the size, the title and a body for that type, calling bindImages
 * for the thumbnail grid. Callers set the public items and listener fields; items may stay null
 * until data arrives, since getItemCount reports 0 for null. A tap on a card reads the group back
 * from items at the holder's current position.
 */
package app.recyclebin.ui;

import app.clean.ui.ActionClickListener2;

import app.util.StringUtils;
import app.util.ActivityDataStore;
import util.ViewInflater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.model.FileGroup;
import app.core.Logger2;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import clean.lib.whatsappcleaner.ui.view.ImageFrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared as a raw RecyclerView.Adapter, so every holder it creates is a BaseViewHolder, and
 * onBindViewHolder casts to the subclass that onCreateViewHolder chose for the same id.
 */
public final class AppTrafficInfo extends RecyclerView.Adapter {
    static {
        // Triggers logger class initialization.
        String tag = Logger2.defaultTag;
    }

    /**
     * Serves as the context for Glide requests, colors and strings, so thumbnails load within this
     * activity's lifecycle.
     */
    public final FragmentActivity activity;
    /**
     * Not copied, so changes to this list become visible only after the caller notifies the
     * adapter.
     */
    public List<FileGroup> items;
    /**
     * Clicks do nothing while this is null; when it is set, onClick casts it to
     * WhatsAppCleanerMainActivity.AdapterListener, so any other implementation fails the cast.
     */
    public ItemClickListener listener;

    public AppTrafficInfo(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the four thumbnail slots in order from the first four files and hides (8, GONE) every
     * slot that has no file, so a recycled holder shows no stale images; type 1 adds a play icon
     * to each shown slot.
     */
    public final void bindImages(int type, List<FileInfo> files, ImageViewHolder viewHolder) {
        int size = files.size();
        FragmentActivity activity = this.activity;
        boolean z = true;
        ImageFrameLayout imageFrameLayout2;
        if (size >= 1) {
            RequestBuilder load = (RequestBuilder) Glide.with(activity)
                    .load(files.get(0).path).centerCrop();
            ImageFrameLayout imageFrameLayout = viewHolder.image1;
            load.into(imageFrameLayout.getImageView());
            imageFrameLayout.setVisibility(0);
            imageFrameLayout.setPlayIconVisible(type == 1);
        } else {
            viewHolder.image1.setVisibility(8);
        }
        if (size >= 2) {
            RequestBuilder load2 = (RequestBuilder) Glide.with(activity)
                    .load(files.get(1).path).centerCrop();
            imageFrameLayout2 = viewHolder.image2;
            load2.into(imageFrameLayout2.getImageView());
            imageFrameLayout2.setVisibility(0);
            imageFrameLayout2.setPlayIconVisible(type == 1);
        } else {
            viewHolder.image2.setVisibility(8);
        }
        if (size >= 3) {
            RequestBuilder load3 = (RequestBuilder) Glide.with(activity)
                    .load(files.get(2).path).centerCrop();
            imageFrameLayout2 = viewHolder.image3;
            load3.into(imageFrameLayout2.getImageView());
            imageFrameLayout2.setVisibility(0);
            imageFrameLayout2.setPlayIconVisible(type == 1);
        } else {
            viewHolder.image3.setVisibility(8);
        }
        // The fourth slot doubles as an overflow tile: with 6 files it shows files[3] and, because
        // 6 - 4 = 2, a mask with size_plus formatted with 2.
        if (size >= 4) {
            RequestBuilder load4 = (RequestBuilder) Glide.with(activity)
                    .load(files.get(3).path).centerCrop();
            ImageFrameLayout imageFrameLayout5 = viewHolder.image4;
            load4.into(imageFrameLayout5.getImageView());
            // z starts true and drops to false for non-video types, matching the type == 1 check
            // used for the first three slots.
            if (type != 1) {
                z = false;
            }
            imageFrameLayout5.setPlayIconVisible(z);
            imageFrameLayout5.setVisibility(0);
            // The overlay is switched on only here; when there are exactly 4 files this branch
            // leaves the mask and text as they are.
            if (size > 4) {
                imageFrameLayout5.sizeText.setVisibility(0);
                imageFrameLayout5.maskView.setVisibility(0);
                imageFrameLayout5.sizeText.setText(
                        activity.getString(R.string.size_plus, Integer.valueOf(size - 4)));
                return;
            }
            return;
        }
        // Reached only when fewer than 4 files exist, since the size >= 4 branch returns in both
        // cases.
        viewHolder.image4.setVisibility(8);
    }

    @Override
    public final int getItemCount() {
        List<FileGroup> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * The view type equals the group id, which keeps onCreateViewHolder and onBindViewHolder on
     * the same switch values; this needs items to be non-null, which holds whenever getItemCount
     * is above 0.
     */
    @Override
    public final int getItemViewType(int i) {
        return this.items.get(i).id;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CharSequence string;
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        int itemViewType = getItemViewType(i);
        FileGroup fileGroup = this.items.get(i);
        List<FileInfo> foo = fileGroup.files;
        long sizeInBytes = fileGroup.size;
        Context context = this.activity;
        int color;
        // A positive size is shown in the primary color and zero in gray; the same color tints the
        // arrow.
        if (sizeInBytes > 0L) {
            color = ContextCompat.getColor(context, R.color.colorPrimary);
            baseViewHolder.size.setTextColor(color);
        } else {
            color = ContextCompat.getColor(context, R.color.whatsapp_size_gray);
            baseViewHolder.size.setTextColor(color);
        }
        // Id 6 cards get no arrow tint; they are also the only ones that onClick never opens.
        if (itemViewType != 6) {
            baseViewHolder.arrow.setColorFilter(color);
        }
        // The size text goes through StringUtils.formatSize with a first argument of 1 and shows
        // even when the size is zero.
        baseViewHolder.size.setText(StringUtils.formatSize(1, sizeInBytes));
        int i5 = fileGroup.id;
        Logger2 logger = WhatsAppCleanerJunkMessageActivity.LOG10;
        // Maps each group id to its title string, and any id outside 1 to 6 falls back to the
        // unknown title.
        switch (i5) {
            case 1:
                i5 = R.string.text_title_video_message;
                break;
            case 2:
                i5 = R.string.text_title_image_message;
                break;
            case 3:
                i5 = R.string.text_title_voice_message;
                break;
            case 4:
                i5 = R.string.text_title_audio_message;
                break;
            case 5:
                i5 = R.string.text_title_document_message;
                break;
            case 6:
                i5 = R.string.text_title_junk_message;
                break;
            default:
                i5 = R.string.unknown;
                break;
        }
        baseViewHolder.title.setText(i5);
        switch (itemViewType) {
            case 1, 2 -> {
                // Normalises the shared branch into 1 for video and 2 for image, which also drives
                // the play icon in bindImages.
                int type = itemViewType == 1?1:2;
                ImageViewHolder imageViewHolder = (ImageViewHolder) baseViewHolder;
                if (type == 1) {
                    imageViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_video_msg);
                } else {
                    imageViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_image_msg);
                }
                // With files present, the thumbnail container replaces the details text; with
                // none, the container is hidden and a not-found message for that type is shown
                // instead.
                if (foo.size()>0) {
                    bindImages(type, foo, imageViewHolder);
                    imageViewHolder.container.setVisibility(0);
                    imageViewHolder.details.setVisibility(8);
                } else {
                    imageViewHolder.container.setVisibility(8);
                    imageViewHolder.details.setVisibility(0);
                    if (type == 1) {
                        string = context.getString(R.string.desc_no_video_messages_found);
                    } else {
                        string = context.getString(R.string.desc_no_image_messages_found);
                    }
                    imageViewHolder.details.setText(string);
                }
            }
            // Ids 3, 4 and 5 share one layout; the nested checks pick voice for 3, audio for 4 and
            // documents for 5. Each shows either a not-found string or an HTML-formatted count of
            // files.
            case 3, 4, 5 -> {
                DetailViewHolder detailViewHolder = (DetailViewHolder) baseViewHolder;
                if (itemViewType != 3) {
                    if (itemViewType != 4) {
                        detailViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_document_msg);
                        // Html.fromHtml turns the markup in the formatted string into styled text,
                        // so a group of 7 documents shows the count 7 rendered with the markup's
                        // styling.
                        string = foo.size() == 0 ? context.getString(R.string.desc_no_documents_found) : Html.fromHtml(context.getString(R.string.desc_documents_found_blue, new Object[]{Integer.valueOf(foo.size())}));
                    } else {
                        detailViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_audio_msg);
                        string = foo.size() == 0 ? context.getString(R.string.desc_no_audio_messages_found )
                                : Html.fromHtml(context.getString(R.string.desc_audio_messages_found_blue, new Object[]{Integer.valueOf(foo.size())}));
                    }
                }else {
                    detailViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_voice_msg );
                    string = foo.size() == 0 ? context.getString(R.string.desc_no_voice_messages_found) : Html.fromHtml(context.getString(R.string.desc_voice_messages_found_blue, new Object[]{Integer.valueOf(foo.size())}));
                }
                detailViewHolder.details.setText(string);
                detailViewHolder.divider.setVisibility(0);
            }
            // The clean button appears only when the junk group has a positive size, so nothing
            // can be cleaned from an empty group.
            case 6 -> {
                JunkFilesViewHolder junkFilesViewHolder = (JunkFilesViewHolder) baseViewHolder;
                junkFilesViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_junkfile_msg);
                if (sizeInBytes > 0L) {
                    junkFilesViewHolder.details.setText(R.string.desc_whatsapp_junk_files_result);
                    junkFilesViewHolder.cleanButton.setVisibility(0);
                } else {
                    junkFilesViewHolder.details.setText(R.string.desc_no_whatsapp_junk_files_found);
                    junkFilesViewHolder.cleanButton.setVisibility(8);
                }
            }
            default -> {
            }
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        DetailViewHolder detailViewHolder;
        // The switch must agree with the one in onBindViewHolder, because binding casts to
        // ImageViewHolder for 1 and 2, and to JunkFilesViewHolder for 6.
        switch (i) {
            case 1, 2 -> {
                View inflate = ViewInflater.inflate(viewGroup, R.layout.list_item_image_video_msg, viewGroup, false);
                ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
                detailViewHolder = imageViewHolder;
                // The image frames are assigned here rather than in the ImageViewHolder
                // constructor, so they are only set for holders built through this branch.
                imageViewHolder.container = inflate.findViewById(R.id.v_container);
                imageViewHolder.image1 = inflate.findViewById(R.id.fl_image1);
                imageViewHolder.image2 = inflate.findViewById(R.id.fl_image2);
                imageViewHolder.image3 = inflate.findViewById(R.id.fl_image3);
                imageViewHolder.image4 = inflate.findViewById(R.id.fl_image4);
                List arrayList = new ArrayList(4);
                arrayList.add(imageViewHolder.image1);
                arrayList.add(imageViewHolder.image2);
                arrayList.add(imageViewHolder.image3);
                arrayList.add(imageViewHolder.image4);
            }
            case 3, 4, 5 -> {
                detailViewHolder = new DetailViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_other_msg, viewGroup, false));
            }
            case 6 -> {
                detailViewHolder = new JunkFilesViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_junk_files_msg, viewGroup, false));
            }
            // Unknown ids get the plain text card, and onBindViewHolder sets only their size and
            // the unknown title.
            default -> {
                detailViewHolder = new DetailViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_other_msg, viewGroup, false));
            }
        }
        return detailViewHolder;
    }

    /**
     * Has no methods, so it acts only as a marker; onClick casts it to the concrete listener type.
     */
    public interface ItemClickListener {
    }

    /**
     * Inherits details and divider from DetailViewHolder, which the image branch uses for its
     * not-found message.
     */
    public final class ImageViewHolder extends DetailViewHolder {
        public View container;
        public ImageFrameLayout image1;
        public ImageFrameLayout image2;
        public ImageFrameLayout image3;
        public ImageFrameLayout image4;

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the details text and divider once at creation, so binding only sets their content.
     */
    public class DetailViewHolder extends BaseViewHolder {
        public final TextView details;
        public final View divider;

        public DetailViewHolder(View view) {
            super(view);
            this.details = (TextView) view.findViewById(R.id.tv_details);
            this.divider = view.findViewById(R.id.v_divider);
        }
    }

    public final class JunkFilesViewHolder extends DetailViewHolder {
        public final Button cleanButton;

        /**
         * Its click handler is an ActionClickListener2 built from this holder and the value 20;
         * the card itself still clicks through BaseViewHolder.
         */
        public JunkFilesViewHolder(View view) {
            super(view);
            this.cleanButton = (Button) view.findViewById(R.id.btn_clean);
            this.cleanButton.setOnClickListener(new ActionClickListener2(this, 20));
        }
    }

    /**
     * Registers itself as the click handler of the whole card view, so every subclass shares the
     * same tap handling.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView arrow;
        public final ImageView icon;
        public final TextView size;
        public final TextView title;

        public BaseViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.size = (TextView) view.findViewById(R.id.tv_size);
            this.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setOnClickListener(this);
        }

        /**
         * Looks up the group by its current binding position at tap time rather than at bind time,
         * so the lookup follows the list after insertions or removals.
         */
        @Override
        public final void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            ItemClickListener listener = AppTrafficInfo.this.listener;
            // NO_POSITION means the holder is not bound to an adapter position at this moment, for
            // example during removal, so the tap is ignored.
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                FileGroup fileGroup = AppTrafficInfo.this.items.get(adapterPosition);
                WhatsAppCleanerMainActivity.AdapterListener adapterListener = (WhatsAppCleanerMainActivity.AdapterListener) listener;
                WhatsAppCleanerMainActivity.LOG11.debug("==> onItemClicked " + adapterPosition);
                // Only non-empty groups other than junk (id 6) open the detail screen.
                if (fileGroup.size > 0L && fileGroup.id != 6) {
                    Logger2 logger = WhatsAppCleanerJunkMessageActivity.LOG10;
                    // Hands the clicked group over to the junk message screen.
                    ActivityDataStore.getInstance().put(fileGroup, "waj://junk_item");
                    // Starts the activity from the listener's activity rather than this adapter's
                    // own activity field.
                    WhatsAppCleanerMainActivity mainActivity = adapterListener.activity;
                    startActivityLogged(mainActivity,
                            new Intent(mainActivity, WhatsAppCleanerJunkMessageActivity.class));
                }
            }
        }

        // Starts the activity through SafeDK's logging wrapper.
        public static void startActivityLogged(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            // A null intent is logged but not started, so the call never reaches startActivity
            // with null.
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }
}
