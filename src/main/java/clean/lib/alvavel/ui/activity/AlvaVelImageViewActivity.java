/*
 * Shows a group of photos full-screen in a swipeable pager, with a toggle that marks the current
 * photo as selected and a title bar and bottom select bar that slide out of view or back when a
 * photo is tapped. onCreate reads the PhotoGroup from the shared ActivityDataStore and the start
 * index from the intent, then builds the title bar, the pager and the select toggle, and finally
 * calls updateSelection. The pager adapter's tap handler reaches back into the activity through
 * ImageViewActivityCallback and reads the animatingBars and slideBars flags, and the animation
 * listeners it starts receive the activity. When a detail view is attached, back fades it out and
 * removes it instead of leaving the screen.
 */
package clean.lib.alvavel.ui.activity;

import app.ui.BaseActivity2;
import app.util.ActivityDataStore;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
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

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.core.Logger2;

import clean.lib.similarphoto.ui.activity.ImageViewActivityCallback;

import photoui.listener.ImageViewCloseListener;
import photoui.listener.InfoClickListener;
import photoui.listener.ImageViewHideAnimListener;
import photoui.listener.ImageViewShowAnimListener;
import photoui.listener.PageChangeListener;
import photoui.listener.SelectToggleClickListener;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

public class AlvaVelImageViewActivity extends BaseActivity2 {

    static {
        Logger2.forClass(AlvaVelImageViewActivity.class);
    }

    public TextView debugText;
    public TextView descText;
    public View detailView;
    public TitleBar titleBar;
    public PhotoGroup photoGroup;
    public ViewGroup selectContainer;
    public ImageView selectView;
    public TitleBar.MenuItem bestPhotoItem;

    /**
     * The photo the selection toggle and the best-photo check refer to; onCreate sets it from
     * initPosition.
     */
    public PhotoItem currentPhoto;

    public int initPosition;

    /**
     * Set while a bar animation runs so further taps are ignored; slideBars picks the direction:
     * true slides the bars away, false brings them back to their resting place.
     */
    public boolean animatingBars = false;
    public boolean slideBars = true;

    /**
     * Adapter for a list of key/value string rows using the view-holder pattern; inflater and
     * layoutId are used without null checks, so the caller must set them before the list is shown.
     */
    public static final class InfoListAdapter extends BaseAdapter {
        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }

        public Context context;
        public List<Pair<String, String>> entries;
        public int layoutId;
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            // A null entry list counts as empty rather than failing.
            if (entries == null) {
                return 0;
            } else {
                return entries.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (entries == null) {
                return null;
            } else {
                return entries.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // Recycled rows reuse the holder stored in their tag; new rows inflate layoutId, which
            // must contain tv_key and tv_value.
            if (convertView != null) {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            } else {
                // Inflating with a null parent means the row root's XML layout params are not
                // applied.
                view = inflater.inflate(layoutId, null);
                viewHolder = new ViewHolder();
                viewHolder.keyView = view.findViewById(R.id.tv_key);
                viewHolder.valueView = view.findViewById(R.id.tv_value);
                view.setTag(viewHolder);
            }
            Pair<String, String> entry = entries.get(position);
            viewHolder.keyView.setText(entry.first);
            viewHolder.valueView.setText(entry.second);
            return view;
        }
    }

    /**
     * Set while the detail fade-out runs so repeated back presses do not start a second animation.
     */
    public boolean detailClosing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_similar_photo_image_view);
        ActivityDataStore store = ActivityDataStore.getInstance();
        Intent intent = getIntent();
        // The group must be put in the store under this key before launch; a null group throws at
        // the photos lookup below.
        photoGroup = (PhotoGroup) store.get("similar_photo_image_view://photo_group");
        // Defaults to the first photo; an index past the end of the list makes the get below fail.
        initPosition = intent.getIntExtra("init_position", 0);
        currentPhoto = photoGroup.photos.get(initPosition);

        ArrayList<TitleBar.MenuItem> barItems = new ArrayList<>(2);
        bestPhotoItem = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_star),  //使用图标资源
                new TitleBar.MenuText(R.string.title_button_best_photo),
                null
        );
        // Star button state follows whether the current photo is the group's best one
        bestPhotoItem.disabled = false;
        // Reference comparison: the star shows only when the best photo is the same object as the
        // current one.
        bestPhotoItem.visible = photoGroup.getBestPhoto() == currentPhoto;

        barItems.add(bestPhotoItem);
        barItems.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_info),
                new TitleBar.MenuText(R.string.detail_info),
                new InfoClickListener(this)
        ));

        // Configure title bar colors, title text and buttons
        titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.titleTextColor = getColor(R.color.white);
        titleBar.iconColor = getColor(R.color.white);
        // Title is 1-based, e.g. initPosition 2 in a group of 5 gives "3 / 5".
        configure.setTitle((initPosition + 1) + " / " + photoGroup.photos.size());
        titleBar.menuItems = barItems;
        configure.setBackClickListener(new ImageViewCloseListener(this));
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        // apply runs last so the colors, title, menu items and back listener set above are in
        // place when it builds the bar.
        configure.apply();

        selectContainer = findViewById(R.id.rl_select_container);

        debugText = findViewById(R.id.tv_debug);

        // The adapter keeps the group's own photo list, and its click handler casts listener to
        // ImageViewActivityCallback, so another listener type would fail on tap.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photoGroup.photos);
        adapter.listener = new ImageViewActivityCallback(this);
        ViewPagerFixed viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initPosition);

        // Added after setCurrentItem, so the initial jump to initPosition is not reported to this
        // listener.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Show debug info if requested
        SharedPreferences sp = getSharedPreferences("similar_photo", MODE_PRIVATE);
        // Debug text for the starting photo, with its description and absolute path, appears only
        // when the show_debug_info preference is true.
        if (sp != null && sp.getBoolean("show_debug_info", false)) {
            PhotoItem item = photoGroup.photos.get(initPosition);
            debugText.setText(item.describe() + "\nPath: " + item.file.getAbsolutePath());
        }
        selectView = findViewById(R.id.iv_select);
        descText = findViewById(R.id.tv_desc);
        selectView.setOnClickListener(new SelectToggleClickListener(this));
        // Called after selectView and descText are looked up, because updateSelection writes to
        // both.
        updateSelection();
    }



    /**
     * Picks the checked icon when the group's selected set contains the current photo, and fills
     * the description with the set's size, e.g. 3 selected photos formats the string with 3; call
     * it again after the selection or current photo changes.
     */
    public final void updateSelection() {
        if (photoGroup.photoSet.contains(currentPhoto)) {
            selectView.setImageResource(R.drawable.ic_menu_checked);
        } else {
            selectView.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
        String desc = getString(R.string.desc_selected_similar_photos_in_group, photoGroup.photoSet.size());
        descText.setText(desc);
    }

    @Override
    public final void onBackPressed() {
        // While a detail view is attached, back only closes it; the activity finishes on a later
        // press.
        if (detailView != null) {
            hideDetailView();
        } else {
            super.onBackPressed();
        }
    }

    public final void hideDetailView() {
        // No-op when there is no detail view or a fade is already running.
        if (detailView != null && !detailClosing) {
            detailClosing = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ViewGroup)detailView.getParent()).removeView(detailView);
                    detailView = null;
                    detailClosing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            detailView.startAnimation(animation);
        }
    }

    /**
     * Supplies one PhotoView per page and loads each photo's file into it with Glide; taps on any
     * page share one click handler.
     */
    public static final class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Empty marker type; the click handler only works when the listener is an
         * ImageViewActivityCallback.
         */
        public interface PhotoPagerListener {
        }

        public PhotoPagerListener listener;

        public final List<PhotoItem> photos;

        public final View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    PhotoView photoView = (PhotoView) view;
                    ImageViewActivityCallback callback = (ImageViewActivityCallback) listener;
                    final AlvaVelImageViewActivity imageViewActivity = callback.imageViewActivity;
                    // Taps during a running animation are dropped, so show and hide cannot
                    // overlap.
                    if (!imageViewActivity.animatingBars) {
                        // Schedule Title Bar hide/show animation
                        imageViewActivity.animatingBars = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Both bars move together over 300 ms with ease-in-out.
                        animatorSet.setDuration(300);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (imageViewActivity.slideBars) {
                            // Hide: the title bar moves up by its own height and the select
                            // container moves down by its own, e.g. a 120 px bar goes from 0 to
                            // -120.
                            ObjectAnimator a1 = ObjectAnimator.ofFloat(
                                    imageViewActivity.titleBar,
                                    View.TRANSLATION_Y,
                                    0, -imageViewActivity.titleBar.getHeight()
                            );
                            ObjectAnimator a2 = ObjectAnimator.ofFloat(
                                    imageViewActivity.selectContainer,
                                    View.TRANSLATION_Y,
                                    0, +imageViewActivity.selectContainer.getHeight()
                            );
                            animatorSet.playTogether(a1, a2);
                            animatorSet.addListener(new ImageViewHideAnimListener(imageViewActivity));
                        } else {
                            // Show: a single target value animates from wherever each bar
                            // currently sits back to translation 0.
                            ObjectAnimator a1 = ObjectAnimator.ofFloat(
                                    imageViewActivity.titleBar,
                                    View.TRANSLATION_Y,
                                    0
                            );
                            ObjectAnimator a2 = ObjectAnimator.ofFloat(
                                    imageViewActivity.selectContainer,
                                    View.TRANSLATION_Y,
                                    0
                            );
                            animatorSet.playTogether(a1, a2);
                            animatorSet.addListener(new ImageViewShowAnimListener(imageViewActivity));
                        }
                        animatorSet.start();
                    }
                }
            }
        };

        public PhotoPagerAdapter(List<PhotoItem> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh PhotoView is built for each page; views are not reused between positions.
            PhotoView pv = new PhotoView(container.getContext(), null);
            pv.setOnClickListener(photoClickListener);
            container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(container.getContext())
                    .load(photos.get(position).file)
                    .into(pv);
            return pv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PhotoView pv = (PhotoView) object;
            // Clearing the Glide request first stops a pending load and releases the image before
            // the view leaves the pager.
            Glide.with(container.getContext()).clear(pv);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == o;
        }
    }
}
