/*
 * Runs a startup screen with a wave view, a Lottie animation, a list of init steps and a progress
 * button, and sends the user on to MainActivity once init is marked finished. onCreate starts a
 * six-second linear progress animation toward 70 and posts six step runnables one second apart on
 * a main-looper Handler. finishInitialization lets the Lottie animation play its last frames,
 * animates progress to 100 and posts two more delayed tasks. All delayed work shares one handler,
 * so onDestroy can drop it in one call along with the animators.
 */
package fileexplorer.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.dialog.ConsumeTouchListener;
import com.ironsource.JYvrFapo_2;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CircularWaveView;
import fileexplorer.ui.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseActivity2;
import app.ui.clicks.ClickActionListener;
import app.util.DeviceUtils;
import util.ViewInflater;
import app.permission.guide2.PermissionActionTask;
import presenter.BasePresenter;
import progress.ProgressUpdateListener;
import app.core.TaskRunner2;
import app.task2.DispatchRunnable;
import app.task2.EventRunner;
import app.task2.TaskDispatcher;
import app.task2.TaskRunner;

/**
 * Covers the touch listener set on the RecyclerView in onCreate, which never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class InitEngineActivity extends BaseActivity2<BasePresenter> {

    public CircularWaveView waveView;
    public RecyclerView recyclerView;
    public LottieAnimationView lottieView;
    public ProgressButton startButton;
    /**
     * The adapter is given this same list object in onCreate, so whatever this list holds is what
     * the rows bind.
     */
    public final ArrayList<InitItem> items = new ArrayList<>();
    /**
     * Only one progress animator is live at a time, because animateProgress cancels the previous
     * one before replacing it.
     */
    public ValueAnimator progressAnimator;
    /**
     * Gates onBackPressed: while false, back presses do nothing.
     */
    public boolean initFinished;
    public InitItemAdapter itemAdapter;
    /**
     * Bound to the main looper so posted steps run on the UI thread; onDestroy removes everything
     * still queued here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public final void onBackPressed() {
        // Super is never called, so back never closes this screen on its own; it only leaves by
        // opening MainActivity once init is finished.
        if (initFinished) {
            // Both branches open MainActivity and finish; this one also shows an interstitial
            // tagged I_App_InitEngine after MainActivity has been started.
            if (com.velvotra.core.AdManager.getInstance().isInterstitialReady()) {
                startActivitySafely(this,new Intent(this, MainActivity.class));
                com.velvotra.core.AdManager.getInstance().showInterstitialAd(this, "I_App_InitEngine", null);
                finish();
            } else {
                startActivitySafely(this,new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_engine);
        waveView = findViewById(R.id.cwv);
        recyclerView = findViewById(R.id.rv_optimize_info);
        itemAdapter = new InitItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter.items = items;
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(new ConsumeTouchListener(0));
        lottieView = findViewById(R.id.lottie_animation);
        // Keeps playback within frames 0 to 80 while loading; finishInitialization widens the
        // range to 100 so the last frames play only at the end.
        lottieView.setMinAndMaxFrame(0, 80);
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new ClickActionListener(this, 8));
        // From 0 to 70 over 6000 ms at constant speed is about 11.7 units per second, so the bar
        // reaches 70 as the last step, posted at 6000 ms, comes due.
        animateProgress(INITIAL_PROGRESS, 70, 6000);
        // Init steps, one per second while the progress runs
        postDelayed(new com.vungle.ads.internal.nvJULBLc_2(this,2), 1000);
        postDelayed(new TaskDispatcher(this,22), 2000);
        postDelayed(new DispatchRunnable(this,27), 3000);
        postDelayed(new JYvrFapo_2(this,16), 4000);
        postDelayed(new TaskRunner(this,18), 5000);
        postDelayed(new TaskRunner2(this,13), 6000);
        // Dark status bar icons are turned off against the primary color; onDestroy sets the bar
        // back to white.
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
    }

    @Override
    public final void onDestroy() {
        waveView.setShouldAnimate(false);
        if (progressAnimator != null) {
            // Listeners are removed before cancel so the cancel and end callbacks don't reach a
            // destroyed activity.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        lottieView.cancelAnimation();
        // A null token removes every pending runnable, including steps from onCreate and
        // finishInitialization that have not run yet.
        handler.removeCallbacksAndMessages(null);
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        super.onDestroy();
    }

    /**
     * Restarts rather than queues: a running animator is cancelled, so a call mid-run jumps to
     * start instead of continuing from the current value.
     */
    public final void animateProgress(int start, int end, long duration) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(start, end);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Each animated float goes to ProgressUpdateListener along with this activity.
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, 3));
        progressAnimator.start();
    }

    public final void finishInitialization(InitEngineActivity.InitItem item) {
        // A repeat count of 0 stops looping after the current cycle.
        lottieView.setRepeatCount(0);
        lottieView.setMinAndMaxFrame(0, 100);
        // PermissionActionTask runs 1500 ms after this call with the finished item.
        postDelayed(new PermissionActionTask(8,this,item), 1500);
        if (startButton.getProgress() != 100) {
            // If progress is 65, it animates 65 to 100 over 2200 ms, ending as the EventRunner
            // step below comes due; at exactly 100 no new animation starts.
            animateProgress(startButton.getProgress(), 100, 2200);
        }
        postDelayed(new EventRunner(this,24), 2200);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logged on every call, even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Start value for the first progress animation in onCreate.
     */
    public static final int INITIAL_PROGRESS;

    static {
        INITIAL_PROGRESS = 0;
    }

    public static final class InitItem {

        public final String title;
        /**
         * Compared with the localized done string to choose the status text color.
         */
        public String status;
        /**
         * True shows a spinning processing icon, false a static ok icon.
         */
        public boolean loading;

        public InitItem(String title, String status, boolean loading) {
            this.title = title;
            this.status = status;
            this.loading = loading;
        }
    }

    public static final class InitItemAdapter extends RecyclerView.Adapter {

        public final Activity activity;
        public List<InitItem> items;

        public InitItemAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final int getItemCount() {
            // Before items is set the list shows no rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached to the parent, because RecyclerView adds the row itself.
            View view = ViewInflater.inflate(parent, R.layout.list_item_init_engine_item, parent, false);
            return new InitItemAdapter.ItemViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            InitItemAdapter.ItemViewHolder viewHolder = (InitItemAdapter.ItemViewHolder) holder;
            InitItem item = items.get(position);
            // Rows are recycled, so both branches must reset the icon; the else branch clears the
            // listener and cancels any spin left from an earlier loading item.
            if (item.loading) {
                viewHolder.icon.setImageResource(R.drawable.ic_init_processing);
                // The listener is set before the one-second, 360-degree rotation starts, so it
                // sees that rotation's callbacks.
                viewHolder.icon.animate().setListener(new RotateAnimatorListener(viewHolder));
                viewHolder.icon.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            } else {
                viewHolder.icon.animate().setListener(null);
                viewHolder.icon.animate().cancel();
                viewHolder.icon.setImageResource(R.drawable.ic_vector_init_ok);
            }
            // Green only when the status equals the done string exactly; any other text, or null,
            // is gray.
            if (TextUtils.equals(item.status, activity.getString(R.string.done))) {
                viewHolder.infoView.setTextColor(0xFF36C27F);
            } else {
                viewHolder.infoView.setTextColor(0xFF808080);
            }
            viewHolder.titleView.setText(item.title);
            viewHolder.infoView.setText(item.status);
        }

        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView titleView;
            public final TextView infoView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
                infoView = itemView.findViewById(R.id.tv_info);
            }
        }
    }
}
