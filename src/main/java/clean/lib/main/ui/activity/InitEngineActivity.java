/*
 * Shows a startup screen that lists six device details with a looping Lottie animation and a ring
 * animation, then schedules timed work for each row on a main-thread handler. onCreate inflates
 * the views, adds the items to the list the adapter shares, and posts one runnable per item.
 * waitForEngine either posts another InitEngineRunnable after a delay or, once its count reaches
 * zero, calls finishInit, which plays the end segment and marks the last row done. onDestroy
 * clears every pending post.
 */
package clean.lib.main.ui.activity;

import app.clean.ui.ActionClickListener3;

import app.util.LocaleHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import app.util.DeviceUtils;

import util.StorageUtils;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.dialog.ConsumeTouchListener;
import app.dialog.InitEngineRunnable;

import app.core.Logger2;

import app.ui.BaseActivity2;

import presenter.BasePresenter;

import app.taskcomplete.CircleView;

import adapter.BreakInCapture;

import model.EngineInfoItem;

import app.dispatch.TaskDispatcher;

import app.briroria.DispatchTask;

/**
 * Lists device details while the engine initializes.
 */
@SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
public class InitEngineActivity extends BaseActivity2<BasePresenter> {

    public static final Logger2 LOG = new Logger2("InitEngineActivity");

    // Raw list handed to the adapter by reference in initViews, so additions show up after a
    // notify call; the engine row must stay at index 5 because finishInit refreshes that position.
    public final ArrayList items = new ArrayList<>();

    // Bound to the main looper, so every delayed runnable runs on the UI thread and may touch
    // views.
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerView infoRecycler;
    public BreakInCapture infoAdapter;
    public LottieAnimationView animationView;

    public Button startButton;
    public CircleView ringAnimView;

    public boolean engineReady;

    // All timed steps go through this one handler, so a single call in onDestroy can cancel them
    // together.
    public final void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    // Must run after setContentView, since every lookup reads the inflated layout; the Lottie view
    // loops its "start" marker segment without end until finishInit changes it.
    public final void initViews() {
        infoRecycler = (RecyclerView) findViewById(R.id.rv_optimize_info);
        infoAdapter = new BreakInCapture(this);
        infoRecycler.setLayoutManager(new SmoothLayoutManager(this, RecyclerView.VERTICAL));
        infoAdapter.itemList = items;
        infoRecycler.setAdapter(infoAdapter);
        infoRecycler.setHasFixedSize(true);
        infoRecycler.setOnTouchListener(new ConsumeTouchListener(0));
        animationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        animationView.setMinAndMaxFrame("start");
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        animationView.setAnimation("lottie/init_engine/init_engine/data.json");
        animationView.setImageAssetsFolder("lottie/init_engine/init_engine/images");
        ringAnimView = (CircleView) findViewById(R.id.ring_anim_view);

        startButton = (Button) findViewById(R.id.btn_start);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_engine);
        initViews();

        // 设置按钮点击事件
        startButton.setOnClickListener(new ActionClickListener3(this, 15));

        // 播放动画
        animationView.playAnimation();

        // 播放环形加载动画
        ringAnimView.animateRadius(0, 216, 5000, null);
        // The start button begins disabled and dimmed to 20% opacity, so its click listener cannot
        // fire until the button is enabled again.
        startButton.setEnabled(false);
        startButton.setAlpha(0.2f);

        final EngineInfoItem itemDevice = new EngineInfoItem(R.drawable.ic_init_engine_item_device, getString(R.string.device), Build.BRAND + " " + Build.MODEL);
        final EngineInfoItem itemOsVersion = new EngineInfoItem(R.drawable.ic_init_engine_item_os_version, getString(R.string.text_system_os_version_label), "Android " + Build.VERSION.RELEASE);
        // Width and height come from two separate getScreenSize calls, giving text such as 1080 ×
        // 2400.
        final EngineInfoItem itemScreen = new EngineInfoItem(R.drawable.ic_init_engine_item_screen, getString(R.string.text_screen_resolution), DeviceUtils.getScreenSize(this).x + " × " + DeviceUtils.getScreenSize(this).y);
        final EngineInfoItem itemDensity = new EngineInfoItem(R.drawable.ic_init_engine_item_screen, getString(R.string.text_screen_density), getResources().getDisplayMetrics().densityDpi + " DPI");
        // Formats with the app locale, where %% is a literal percent sign, so a usage of 42
        // becomes "42%".
        final EngineInfoItem itemStorage = new EngineInfoItem(R.drawable.ic_init_engine_item_storage, getString(R.string.text_title_storage_used), String.format(LocaleHelper.getLocale(), "%d%%", StorageUtils.getUsagePercent()));
        // Starts with an empty value; finishInit later fills it with the done string.
        final EngineInfoItem itemEngine = new EngineInfoItem(R.drawable.ic_init_engine_item_engine, getString(R.string.text_init_engine), "");
        items.add(itemDevice);
        items.add(itemOsVersion);
        items.add(itemScreen);
        items.add(itemDensity);
        items.add(itemStorage);
        items.add(itemEngine);
        infoAdapter.notifyDataSetChanged();
        // Each runnable receives this activity and one item, posted at one-second steps from 1 s
        // to 5 s, with the engine row last at 8.2 s.
        postDelayed(new androidx.constraintlayout.motion.widget.DispatchRunnable(8, this, itemDevice), 1000);
        postDelayed(new androidx.lifecycle.nvJULBLc_2(5, this, itemOsVersion), 2000);
        postDelayed(new androidx.work.impl.OcRIrQdF_2(2, this, itemScreen), 3000);
        postDelayed(new TaskDispatcher(1, this, itemDensity), 4000);
        postDelayed(new androidx.work.impl.constraints.trackers.nvJULBLc_2(2, this, itemStorage), 5000);
        postDelayed(new DispatchTask(2, this, itemEngine), 8200);
    }

    @Override
    public final void onDestroy() {
        animationView.cancelAnimation();
        // Passing null removes every pending runnable and message, so no delayed step updates
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Sweeps the ring from 0 to 360 over 1000 ms with an accelerating curve, posts a follow-up
    // runnable 1500 ms later, and switches the Lottie view to its end marker with one repeat.
    public final void finishInit(EngineInfoItem item) {
        // 显示环形加载动画
        ringAnimView.animateRadius(0, 360, 1000, new AccelerateInterpolator());
        postDelayed(new androidx.activity.sYIOsdym(this, 11), 1500);
        // 设置重复一次
        animationView.setRepeatCount(1);
        // 切换到结束片段
        animationView.setMinAndMaxFrame("end\r");

        item.value = getString(R.string.done);
        item.loading = false;
        // Position 5 is fixed: it matches the engine item only because that item was the sixth one
        // added in onCreate.
        infoAdapter.notifyItemChanged(5);

        // 切换列表触摸监听
        infoRecycler.setOnTouchListener(new ConsumeTouchListener(1));
    }

    // max works as a countdown: max 0 or below calls finishInit at once, while max 3 posts an
    // InitEngineRunnable carrying time and max to run after time milliseconds.
    public final void waitForEngine(EngineInfoItem itemEngine, long time, int max) {
        LOG.debug(max <= 0 ? "delay ends: " + max : "delay init engine completion: " + max);
        if (max <= 0) {
            finishInit(itemEngine);
        } else {
            postDelayed(new InitEngineRunnable(this, itemEngine, time, max), time);
        }
    }

    // Leaves the body empty without calling super, so the back key does nothing on this screen.
    @Override
    public final void onBackPressed() {
        // Disallow back pressed
    }


    /**
     * {@link LinearLayoutManager} whose smooth scrolling uses a {@link DpiSpeedSmoothScroller}.
     */
    public static final class SmoothLayoutManager extends LinearLayoutManager {

        /**
         * Passing false keeps items in normal, not reversed, layout order.
         */
        public SmoothLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
        }

        /**
         * Swaps the default scroller for a DpiSpeedSmoothScroller aimed at the requested position.
         */
        @Override public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            DpiSpeedSmoothScroller scroller = new DpiSpeedSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
