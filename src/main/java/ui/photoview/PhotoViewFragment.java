/*
 * Shows a full-screen, horizontally swiping pager over photos from a PhotoSource, which comes from
 * the parent fragment or else the host activity. show() adds the fragment over the activity's
 * content and puts the start index in its arguments. onViewCreated saves the window's bar colors,
 * paints the viewer's own colors and builds the title bar, selection checkbox and detail panel. It
 * then posts a runnable that attaches the adapter and jumps to the start index. Page changes
 * update the "n/count" title and the checkbox, and onDestroyView restores the saved bar state and
 * sends an empty result under the fragment's tag.
 */
package ui.photoview;

import app.base.FragmentBase;

import app.core.Logger2;

import app.ui.BaseActivity2;

import app.util.DensityUtils;
import app.util.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import clean.lib.common.ui.view.ImageCheckBox;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public class PhotoViewFragment extends FragmentBase {
    public static final Logger2 LOG = new Logger2(PhotoViewFragment.class.getSimpleName());

    public View background;
    public ViewPager2 viewPager;
    public View detailView;
    public View bottomBar;
    public TitleBar titleBar;
    public TitleBar.MenuItem selectMenuItem;
    public ImageCheckBox selectCheckBox;
    public TextView selectedCountText;

    /**
     * Set in onViewCreated and stays null if neither provider supplies one; in that case, or with
     * zero photos, the fragment removes itself before any view field below is assigned.
     */
    public PhotoSource photoSource;

    /**
     * Bar state captured before the viewer recolors the window, kept across recreation through the
     * instance state so that onDestroyView can restore it.
     */
    @ColorInt
    public int originalStatusBarColor;
    @ColorInt
    public int originalNavigationBarColor;
    /**
     * Read only on API 26 and up; below that it stays false.
     */
    public boolean originalLightNavigationBar;

    /**
     * An activity that cannot supply photos gets only a log entry and no fragment. Any int
     * position may be passed, because PageSetupRunnable later checks it against the source's
     * count.
     */
    public static void show(@NonNull BaseActivity2 hostActivity, int position) {
        if (!(hostActivity instanceof PhotoSourceProvider)) {
            LOG.error("hostActivity is not an instance of AdapterProvider, activity: " + hostActivity.getClass().getSimpleName(), null);
            return;
        }

        Fragment fragment = new PhotoViewFragment();

        Bundle args = new Bundle();
        args.putInt("photo_view://current_photo_index", position);
        fragment.setArguments(args);

        FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
        // Only entering fades; the exit, pop-enter and pop-exit animations are 0, so none runs.
        transaction.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
        // Added to android.R.id.content so the viewer covers the whole activity layout.
        transaction.add(android.R.id.content, fragment, "PhotoViewFragment");
        transaction.commit();

        // Registered under the same key that onDestroyView reports with and tied to the activity's
        // lifecycle; the callback takes no action with the empty bundle.
        hostActivity.getSupportFragmentManager().setFragmentResultListener("PhotoViewFragment", hostActivity, (requestKey, result) -> {
        });
    }


    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to this fragment's lifecycle, so it stops intercepting once the fragment is
        // destroyed. A back press first closes an open detail panel and only a later one removes
        // the viewer.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (detailView != null && detailView.getVisibility() == View.VISIBLE) {
                    detailView.setVisibility(View.GONE);
                } else {
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.remove(PhotoViewFragment.this);
                    transaction.commit();
                }
            }
        });
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view, container, false);
    }

    @Override
    public final void onDestroyView() {
        // viewPager is still null when onViewCreated returned early, so the callback is
        // unregistered only where it was registered.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }

        // Undoes what hideUi may have switched on: the fullscreen flag, the immersive layout bits
        // and the translucent bar flags.
        Activity activity = getActivity();
        if (activity != null) {
            DeviceUtils.setLayoutStable(false, activity);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Window window = activity.getWindow();
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            // Clears only these four bits and keeps the others, so with LAYOUT_STABLE and
            // LIGHT_NAVIGATION_BAR set only LAYOUT_STABLE goes.
            uiOptions &= ~flags;
            window.getDecorView().setSystemUiVisibility(uiOptions);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window = activity.getWindow();

            // The values were captured on first creation or restored in onViewStateRestored.
            DeviceUtils.setStatusBarColorCompat(window, originalStatusBarColor);
            DeviceUtils.setNavigationBarColor(window, originalNavigationBarColor, originalLightNavigationBar);
        }

        // Reports the close, with an empty bundle, to the listener that show registered under this
        // key.
        getParentFragmentManager().setFragmentResult("PhotoViewFragment", new Bundle());

        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in onViewStateRestored.
        super.onSaveInstanceState(outState);
        outState.putInt("original_status_bar_color", originalStatusBarColor);
        outState.putInt("original_navigation_bar_color", originalNavigationBarColor);
        outState.putBoolean("original_is_light_navigation_bar", originalLightNavigationBar);
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Null on first creation, when onViewCreated captures the values from the window instead.
        if (savedInstanceState != null) {
            originalStatusBarColor = savedInstanceState.getInt("original_status_bar_color");
            originalNavigationBarColor = savedInstanceState.getInt("original_navigation_bar_color");
            originalLightNavigationBar = savedInstanceState.getBoolean("original_is_light_navigation_bar");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A providing parent fragment takes precedence over the activity.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PhotoSourceProvider) {
            photoSource = ((PhotoSourceProvider) parentFragment).getPhotoSource();
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof PhotoSourceProvider) {
                photoSource = ((PhotoSourceProvider) activity).getPhotoSource();
            }
        }

        Activity activity = getActivity();
        // Originals are captured only on first creation. After recreation the values restored in
        // onViewStateRestored are used instead; the viewer's bar colors are applied every time.
        if (savedInstanceState == null && activity != null) {
            // Remember current colors in the first time fragment is created.
            Window window = activity.getWindow();
            originalStatusBarColor = window.getStatusBarColor();
            originalNavigationBarColor = window.getNavigationBarColor();
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                originalLightNavigationBar = (activity.getWindow().getDecorView().getSystemUiVisibility() &
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
            }

        }
        if (activity != null) {
            // Change the color of system bars
            DeviceUtils.setTransparentSystemBars(activity);

            // Both system bars take the title bar's background color so they blend with the
            // viewer.
            int colorToReplace = ContextCompat.getColor(activity, R.color.photo_view_title_bar_bg);
            Window window1 = activity.getWindow();
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the flag is
            // cleared first.
            window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window1.setStatusBarColor(colorToReplace);
            DeviceUtils.setNavigationBarColor(window1, ContextCompat.getColor(activity, R.color.photo_view_title_bar_bg), true);
        }

        // The bars were already recolored above; removing the fragment runs onDestroyView, which
        // restores them.
        if (photoSource == null || photoSource.getCount() <= 0) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            return;
        }

        // Kept in a field so that onPageSelected can reset its visibility on every page change.
        selectMenuItem = new TitleBar.MenuItem();
        selectMenuItem.icon = new TitleBar.MenuIcon(R.drawable.ic_vector_star);
        selectMenuItem.visible = false;

        titleBar = view.findViewById(R.id.title_bar);

        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.menuItems.add(selectMenuItem);

        TitleBar.MenuItem detailItem = new TitleBar.MenuItem();
        detailItem.icon = new TitleBar.MenuIcon(R.drawable.ic_vector_info);
        detailItem.text = new TitleBar.MenuText(R.string.detail_info);
        // Opens the detail panel; tapping the panel or pressing back hides it again.
        detailItem.clickListener = v -> detailView.setVisibility(View.VISIBLE);
        titleBar.menuItems.add(detailItem);

        titleBar.backgroundColor = ContextCompat.getColor(view.getContext(), R.color.photo_view_title_bar_bg);
        // Same removal as the back callback's fallback, so both paths end in onDestroyView.
        configure.setBackClickListener(v -> {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        });
        configure.apply();

        background = view.findViewById(R.id.v_background);

        bottomBar = view.findViewById(R.id.v_bottom);

        detailView = view.findViewById(R.id.v_detail);

        viewPager = view.findViewById(R.id.vp_screenshot_pages);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // Leaves a 10 dp gap between neighbouring pages while swiping.
        viewPager.setPageTransformer(new MarginPageTransformer(DensityUtils.dpToPx(10.0F)));
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        selectCheckBox = view.findViewById(R.id.cb_select);
        // Toggles selection of the page currently shown, then syncs the checkbox and count text.
        // selectedCountText is assigned below but only read on a click, after this method has
        // returned.
        selectCheckBox.setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            boolean selected = !photoSource.isSelected(position);
            photoSource.setSelected(position, selected);
            selectCheckBox.setChecked(selected);
            selectedCountText.setText(getString(R.string.title_selected_count, photoSource.getSelectedCount()));
        });
        photoSource.refresh();
        // The whole select row forwards its taps to the checkbox, so both share one handler.
        view.findViewById(R.id.v_select).setOnClickListener(v -> selectCheckBox.performClick());
        selectedCountText = view.findViewById(R.id.tv_select);

        detailView.setOnClickListener(v -> detailView.setVisibility(View.GONE));
        photoSource.refresh();
        bottomBar.setVisibility(View.VISIBLE);
        photoSource.refresh();
        // Initial count text; with 3 photos selected the format string receives 3.
        selectedCountText.setText(getString(R.string.title_selected_count, photoSource.getSelectedCount()));

        // Attaching the adapter is posted so it runs after the pager's first layout pass; the
        // runnable holds the fragment and checks it is still attached.
        viewPager.post(new PageSetupRunnable(this));
    }

    /**
     * Runs when a photo is tapped: the background fades over 200 ms, both bars hide at once, and
     * the window goes fullscreen and immersive. onDestroyView clears these flags.
     */
    public final void hideUi() {
        background.animate().alpha(0.0F).setDuration(200L).start();

        titleBar.setAlpha(0f);
        titleBar.setVisibility(View.GONE);
        photoSource.refresh();

        bottomBar.setAlpha(0f);
        bottomBar.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            DeviceUtils.setFullscreenWithCutout(true, activity);
            DeviceUtils.setImmersiveMode(activity);
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. Each selection rebuilds the
     * title from the current item plus one, so the third of five photos shows "3/5", and shows
     * that page's selection state in the checkbox.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            selectMenuItem.visible = false;

            String title = viewPager.getCurrentItem() + 1 + "/" + photoSource.getCount();
            titleBar.title = title;
            titleBar.update();
            titleBar.update();

            photoSource.refresh();
            selectCheckBox.setChecked(photoSource.isSelected(position));
        }
    };

    /**
     * Static, with an explicit fragment field, and run through viewPager.post.
     */
    private static class PageSetupRunnable implements Runnable {

        @NonNull
        private final PhotoViewFragment fragment;

        private PageSetupRunnable(@NonNull PhotoViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            PhotoViewFragment fragment = this.fragment;
            // The fragment may be gone or leaving by the time the posted runnable runs, for
            // example when it was removed right after creation; then nothing is attached.
            if (fragment.getContext() == null
                    || fragment.isDetached()
                    || fragment.isRemoving()) {
                return;
            }

            ViewPager2 viewPager = fragment.viewPager;
            viewPager.setAdapter(new PhotoAdapter(fragment));

            PhotoSource photoSource = fragment.photoSource;
            // -1 when the argument is missing. An out-of-range index falls back to the first page,
            // so 7 with 5 photos gives 0, and -1 is kept only for an empty source.
            int initialPosition = fragment.getArguments().getInt("photo_view://current_photo_index", -1);
            if (initialPosition < 0 || initialPosition >= photoSource.getCount()) {
                initialPosition = photoSource.getCount() >= 1 ? 0 : -1;
            }

            // false jumps straight to the page without a smooth-scroll animation.
            viewPager.setCurrentItem(initialPosition, false);
        }
    }

    /**
     * Inner so that a photo tap can call hideUi on the owning fragment.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public static final int VIEW_TYPE = 0;

        public PhotoViewHolder(View view) {
            super(view);

            // Each page's tap hides the viewer's UI, and its zoom changes decide whether the pager
            // may take edge swipes.
            photoView = view.findViewById(R.id.pv_photo);
            photoView.setOnClickListener(v -> hideUi());
            photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
                // Let the pager take over edge swipes only while the photo is not zoomed in
                photoView.setAllowParentInterceptOnEdge(photoView.getScale() <= 1.0F);
            });
        }
    }

    /**
     * Positions range from 0 to getCount() minus one and match the pager's items; the source owns
     * the selection state, which the fragment only toggles and reads.
     */
    public interface PhotoSource {
        boolean isSelected(int position);
        void setSelected(int position, boolean selected);
        int getCount();
        void refresh();
        int getSelectedCount();
        PhotoInfo getPhoto(int position);
        void bindPhoto(PhotoView photoView, int position);
    }

    /**
     * Metadata the source returns from getPhoto for a position.
     */
    public interface PhotoInfo {
        String getPath();
        long getDateTaken();
        long getSize();
        String getName();
        int getHeight();
        int getWidth();
    }

    /**
     * Implemented by the parent fragment or the host activity. A null result makes the viewer
     * remove itself when its view is created.
     */
    public interface PhotoSourceProvider {
        @Nullable
        PhotoSource getPhotoSource();
    }
}
