/*
 * Dialog fragment that presents an available update, based on a LatestVersionInfo passed in its
 * arguments under "versionInfo". onCreateDialog inflates the layout and wires the update, not-now
 * and skip buttons. It also sets the title, may load a header image on a background thread, and
 * fills a RecyclerView with the description lines through DescriptionAdapter. isLargeScreen
 * decides both the button placement in adjustButtonLayout and the image visibility, and
 * onConfigurationChanged applies both again when the configuration changes. The view fields are
 * assigned in onCreateDialog and read later by AutoUpdateShowListener and the configuration
 * handler.
 */
package app.update;

import app.clean.ui.ActionClickListener2;
import app.dispatch.TaskDispatcher;
import app.renlalin.ClickHandler;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import app.util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.JYvrFapo_2;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.AspectRatioImageView;

import fileexplorer.filemanager.ds.R;

import java.io.File;

public class UpdateDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * AutoUpdateShowListener clicks this button when auto update is enabled. It stays null if no
     * version info was supplied.
     */
    public Button positiveButton;
    public TextView titleView;
    public View buttonsLayout;
    public AspectRatioImageView indicateImageView;
    public RecyclerView updateRecyclerView;

    /**
     * Treats 500 dp of available height as large. For example, a portrait height of 700 dp gives
     * true, while a landscape screen of 800 by 400 dp uses 400 and gives false.
     */
    public final boolean isLargeScreen() {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }

        // Available height in dp: the shorter side in landscape, the screen height otherwise
        Configuration configuration = activity.getResources().getConfiguration();
        float availableHeightDp;
        // Without a configuration the height counts as 0 dp, so the screen is treated as small.
        if (configuration == null) {
            availableHeightDp = 0.0F;
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            availableHeightDp = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        } else {
            availableHeightDp = configuration.screenHeightDp;
        }
        return availableHeightDp >= 500.0F;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both views exist only after onCreateDialog built the custom layout. This check keeps a
        // fallback dialog out of adjustButtonLayout, which would dereference them.
        if (updateRecyclerView != null && buttonsLayout != null) {
            adjustButtonLayout();
        }

        if (indicateImageView != null) {
            // Visibility here follows only the 500 dp rule and does not look at the image URL.
            if (!isLargeScreen()) {
                indicateImageView.setVisibility(View.GONE);
            } else {
                indicateImageView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LatestVersionInfo latestVersionInfo = null;
        View customView = null;
        Bundle dialogArgs = getArguments();
        // Without arguments, an attached activity or a parceled version info, customView stays
        // null and the base class dialog is returned instead.
        if (dialogArgs != null && getActivity() != null) {
            latestVersionInfo = dialogArgs.getParcelable("versionInfo");
            if (latestVersionInfo != null) {
                customView = View.inflate(getActivity(), R.layout.dialog_update, null);

                positiveButton = customView.findViewById(R.id.btn_positive);
                positiveButton.setText(R.string.update);
                positiveButton.setTextColor(UpdateController.getInstance().remoteConfigHolder.version);
                positiveButton.setOnClickListener(
                    new ClickHandler(
                        2, this, latestVersionInfo));

                TextView notNowButton = customView.findViewById(R.id.btn_not_now);
                notNowButton.setOnClickListener(new ActionClickListener2(this, 26));

                TextView skipButton = customView.findViewById(R.id.btn_skip);
                skipButton.setOnClickListener(new app.ui.overlay.ClickHandler(this, 2));

                // Force update hides the whole negative row, so neither not-now nor skip is
                // offered. Otherwise, skip is shown only when isVersionSkippable lets the
                // installed version skip.
                if (latestVersionInfo.forceUpdateEnabled) {
                    LinearLayout negativeButtonsLayout =
                            customView.findViewById(R.id.ll_negative_buttons);
                    negativeButtonsLayout.setVisibility(View.GONE);
                } else if(!UpdateController.getInstance().isVersionSkippable()){
                    skipButton.setVisibility(View.GONE);
                }

                titleView = customView.findViewById(R.id.tv_title);
                String title;
                // When the config gives no title, the string resource update_title_with_version is
                // formatted with versionName.
                if(!TextUtils.isEmpty(latestVersionInfo.title)) {
                    title = latestVersionInfo.title;
                } else {
                    Context context = getActivity();
                    title = context.getString(R.string.update_title_with_version,
                        latestVersionInfo.versionName);
                }
                titleView.setText(title);

                buttonsLayout = customView.findViewById(R.id.ll_buttons);
                indicateImageView = customView.findViewById(R.id.iv_indicate_image);
                // Built once and either run at once when no image is shown, or wrapped in
                // DetachSafeAction and handed to an image thread.
                JYvrFapo_2 runnable = new JYvrFapo_2(this, 4);

                // The header image is used only on large screens with a non-empty imageUrl.
                if (isLargeScreen()) {
                    String titleImageUrl = latestVersionInfo.imageUrl;
                    if(!TextUtils.isEmpty(titleImageUrl)) {
                        indicateImageView.setVisibility(View.VISIBLE);
                        indicateImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) indicateImageView.getLayoutParams();
                        // Adds a 5 dp bottom margin under the image, converted to pixels for the
                        // current density.
                        layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(5.0F));

                        indicateImageView.requestLayout();

                        UpdateController.CachePathResolver cachePathResolver =
                            UpdateController.getInstance().cachePathResolver;
                        DetachSafeAction imageCallback = new DetachSafeAction(this, runnable);
                        if (titleImageUrl == null) {
                            imageCallback.onImageLoaded();
                        }
                        // Use the cached image if present, otherwise download it
                        String cachePath = cachePathResolver.getCacheFilePath(titleImageUrl);
                        if (new File(cachePath).exists()) {
                            new Thread(new androidx.work.impl.OcRIrQdF_2(29, cachePath, imageCallback)).start();
                        } else {
                            new Thread(new TaskDispatcher(25, titleImageUrl, imageCallback)).start();
                        }
                    } else {
                        runnable.run();
                    }
                } else {
                    runnable.run();
                }

                updateRecyclerView = customView.findViewById(R.id.rv_update);
                String[] descriptions = latestVersionInfo.descriptions;
                if (descriptions != null && descriptions.length > 0) {
                    DescriptionAdapter adapter = new DescriptionAdapter(descriptions);
                    updateRecyclerView.setAdapter(adapter);

                    updateRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    updateRecyclerView.setVisibility(View.GONE);
                }
            }
        }

        if (customView != null) {
            // Called only here, after the list and button row have been looked up, because
            // adjustButtonLayout reads both of them.
            adjustButtonLayout();

            final Dialog dialog = new DialogBuilder(requireContext())
                        .setView(customView)
                        .create();
            // The listener is attached before the dialog is shown, so an auto-update click happens
            // on its first display.
            dialog.setOnShowListener(new AutoUpdateShowListener(this));
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    /**
     * On large screens the list flows from the top and the buttons sit directly under it. On small
     * screens the buttons are pinned to the bottom and the list fills the space above them.
     */
    public final void adjustButtonLayout() {
        if (isLargeScreen()) {
            RelativeLayout.LayoutParams buttonsLayoutParams =
                    (RelativeLayout.LayoutParams) updateRecyclerView.getLayoutParams();
            // ABOVE must be removed before the buttons are placed BELOW the list; otherwise the
            // two views would depend on each other and RelativeLayout rejects the cycle.
            buttonsLayoutParams.removeRule(RelativeLayout.ABOVE);

            buttonsLayoutParams = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
            buttonsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonsLayoutParams.addRule(RelativeLayout.BELOW, R.id.rv_update);
        } else {
            RelativeLayout.LayoutParams recyclerViewLayoutParams =
                    (RelativeLayout.LayoutParams) updateRecyclerView.getLayoutParams();
            recyclerViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_buttons);

            RelativeLayout.LayoutParams buttonsLayoutParams =
                    (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
            // Each branch removes the other branch's rule, so repeated rotations never leave BELOW
            // and ALIGN_PARENT_BOTTOM set together.
            buttonsLayoutParams.removeRule(RelativeLayout.BELOW);
            buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    public static final class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionText;
        public DescriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.tv_list_item_update_content);
            ImageView dot = itemView.findViewById(R.id.dot_view);
        }
    }

    /**
     * Shows one row per description line, in array order.
     */
    public final class DescriptionAdapter extends RecyclerView.Adapter {
        public final String[] descriptions;
        public DescriptionAdapter(String[] descriptions) {
            this.descriptions = descriptions;
        }

        @Override
        public final int getItemCount() {
            return descriptions.length;
        }

        @Override
        public final long getItemId(int position) {
            // The id is the text's hash, so duplicate lines get equal ids.
            return descriptions[position].hashCode();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            DescriptionViewHolder holder = (DescriptionViewHolder) viewHolder;
            holder.descriptionText.setText(descriptions[position]);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the item's XML root are not applied.
            View itemView = View.inflate(getContext(), R.layout.dialog_update_item, null);
            return new DescriptionViewHolder(itemView);
        }
    }
}
