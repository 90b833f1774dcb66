package clean.lib.whatsappcleaner.ui.activity;

import app.util.ActivityDataStore;

import listener.AppLockRepository;
import listener.AppLogger;
import listener.BackClickListener;
import listener.ButtonClickListener;
import listener.FadeOutAnimationListener;
import listener.HideBarsAnimatorListener;
import listener.ShowBarsAnimatorListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Pair;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.scan.model.FileInfoGroup;
import app.ui.BaseActivity2;

import clean.lib.whatsappcleaner.model.FileInfo;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppCleanerImageViewActivity extends BaseActivity2 {
    /**
     * Page opened when the intent carries no "init_position" extra.
     */
    public static final int DEFAULT_INDEX = 0;
    public FileInfoGroup photoGroup;
    /**
     * Set in onCreate to the file at initialPosition and compared against photoGroup.selectedItems
     * when the select icon is drawn.
     */
    public FileInfo currentFile;
    public int initialPosition;

    // Bars, info panel and selection views
    public TitleBar titleBar;
    public View infoPanel;
    public ViewGroup selectContainer;
    public ImageView selectView;
    public TextView descriptionView;

    /**
     * Set to true as a bar animation starts; while it is true, further taps on a photo are
     * ignored, so two slide animations never overlap.
     */
    public boolean animating = false;
    /**
     * Chooses the animation direction on tap: true slides the bars out, false slides them back to
     * zero offset.
     */
    public boolean barsVisible = true;


    /**
     * ListView adapter that renders each key/value Pair into itemLayoutRes, writing first into
     * tv_key and second into tv_value.
     */
    public static final class KeyValueAdapter extends BaseAdapter {
        public int itemLayoutRes;
        public LayoutInflater inflater;
        public List<Pair<String, String>> items;

        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }

        @Override
        public final int getCount() {
            // A null list reads as empty, so the list shows no rows instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder in its tag, so the two findViewById
            // lookups run only when a new row is inflated.
            ViewHolder viewHolder = null;
            if(convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(itemLayoutRes, null);

                viewHolder = new ViewHolder();
                viewHolder.keyView = convertView.findViewById(R.id.tv_key);
                viewHolder.valueView = convertView.findViewById(R.id.tv_value);

                convertView.setTag(viewHolder);
            }

            Pair<String, String> item = items.get(position);
            viewHolder.keyView.setText(item.first);
            viewHolder.valueView.setText(item.second);

            return convertView;
        }
    }

    public static final class PhotoPagerAdapter extends PagerAdapter {
        public final List<FileInfo> fileInfos;
        public PagerListener pagerListener;

        // Tapping a photo slides the title bar and the selection bar out of or back into view
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final PhotoPagerAdapter.PagerListener listener = pagerListener;

                // With no listener attached, taps on a photo do nothing.
                if (listener != null) {
                    PhotoView photoView = (PhotoView) view;
                    WhatsAppCleanerImageViewActivity activity =
                            ((WhatsAppCleanerImageViewListener) listener).activity;
                    if (!activity.animating) {
                        activity.animating = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(300L);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (activity.barsVisible) {
                            View titleBarView = activity.titleBar;
                            Property<View, Float> property = View.TRANSLATION_Y;
                            // Hiding moves the title bar up by its own height, e.g. a 56 px bar
                            // goes from 0 to -56. The selection container moves down by its
                            // height, so both leave the screen edges.
                            ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleBarView, property,
                                    0.0F, -titleBarView.getHeight());
                            View selectContainerView = activity.selectContainer;
                            animatorSet.playTogether(titleAnimator,
                                    ObjectAnimator.ofFloat(selectContainerView, property,
                                            0.0F, selectContainerView.getHeight()));
                            animatorSet.addListener(new HideBarsAnimatorListener(activity));
                        } else {
                            TitleBar titleBarView = activity.titleBar;
                            Property<View, Float> property = View.TRANSLATION_Y;
                            // With a single value, ObjectAnimator starts from the view's current
                            // translation, so the bars return to 0 from wherever they are.
                            animatorSet.playTogether(ObjectAnimator.ofFloat(titleBarView, property, 0.0F),
                                    ObjectAnimator.ofFloat(activity.selectContainer, property, 0.0F));
                            animatorSet.addListener(new ShowBarsAnimatorListener(activity));
                        }
                        animatorSet.start();
                    }
                }
            }
        };

        public PhotoPagerAdapter(List<FileInfo> fileInfos) {
            this.fileInfos = fileInfos;
        }

        @Override
        public final int getCount() {
            return fileInfos.size();
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page gets a fresh PhotoView sized to the container. The view itself is returned
            // as the page key, which isViewFromObject checks by identity.
            PhotoView photoView = new PhotoView(container.getContext(), null);
            photoView.setOnClickListener(clickListener);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Glide.with(container.getContext()).load(fileInfos.get(position).path).into(photoView);

            return photoView;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PhotoView photoView = (PhotoView) object;
            // Clearing the Glide request cancels any pending load and releases the image held for
            // this view before it is detached.
            Glide.with(container.getContext()).clear(photoView);
            container.removeView((View) object);
        }

        public interface PagerListener {
        }
    }

    /**
     * Matching relies on FileInfo equality within selectedItems. The description always shows the
     * group's current selected count.
     */
    public final void updateSelectionState() {
        // Shows the checked icon when currentFile is selected and the unchecked one otherwise.
        if (photoGroup.selectedItems.contains(currentFile)) {
            selectView.setImageResource(R.drawable.ic_menu_checked);
        } else {
            selectView.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }

        descriptionView.setText(getString(R.string
                .desc_selected_similar_photos_in_group, photoGroup
                .selectedItems.size()));
    }

    public final void hideInfoPanel() {
        if (infoPanel != null) {
            // The hiding flag keeps a second back press from restarting the fade while one is
            // already running.
            if (!hiding) {
                hiding = true;
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                anim.setAnimationListener(new FadeOutAnimationListener(this));

                infoPanel.startAnimation(anim);
            }
        }
    }

    public boolean hiding = false;

    @Override
    public final void onBackPressed() {
        // While an info panel exists, back only fades that panel out and the activity stays open.
        if (infoPanel != null) {
            hideInfoPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the photo can fill the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_similar_photo_image_view);

        photoGroup = (FileInfoGroup) ActivityDataStore.getInstance().get("whatsapp_image_view://photo_group");
        // The intent's zero-based index selects both the first page and currentFile.
        initialPosition = getIntent().getIntExtra("init_position",
                DEFAULT_INDEX);
        currentFile = photoGroup.files.get(initialPosition);

        ArrayList<TitleBar.MenuItem> titleActions =
                new ArrayList<TitleBar.MenuItem>(2);
        titleActions.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_info),
                new TitleBar.MenuText(R.string.detail_info), new AppLockRepository(this)));

        titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        // The counter is one-based, so index 2 in a group of 5 files reads "3 / 5".
        configure.setTitle(initialPosition + 1 + " / " + photoGroup
                .files.size());
        titleBar.menuItems = titleActions;
        configure.setBackClickListener(new BackClickListener(this));
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        configure.apply();

        selectContainer = findViewById(R.id.rl_select_container);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photoGroup.files);
        // This listener type is what the photo click handler casts to in order to reach this
        // activity.
        adapter.pagerListener = new WhatsAppCleanerImageViewListener(this);

        ViewPagerFixed viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(adapter);
        // The adapter is set first, so that the requested page exists when the pager jumps to it.
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(new AppLogger(this));

        selectView = findViewById(R.id.iv_select);
        descriptionView = findViewById(R.id.tv_desc);
        selectView.setOnClickListener(new ButtonClickListener(this));
        // Draws the initial icon and selected-count text for the starting file.
        updateSelectionState();
    }
}
