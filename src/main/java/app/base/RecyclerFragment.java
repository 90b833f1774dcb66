/*
 * Hosts a vertical RecyclerView inside a fragment and shows a delayed progress bar while content
 * loads. onCreateView builds the layout manager, and initViews (reached from onViewCreated,
 * showLoading or hideLoading) finds the list, empty text and progress bar, wires them and
 * reattaches any stored adapter. showLoading and hideLoading are paired through the loadingActive
 * flag: a load that ends before the show delay never displays the bar, and a bar that did appear
 * stays up for a minimum time. A nested touch listener turns taps and long presses on rows into
 * OnItemEventListener callbacks.
 */
package app.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.LoadingProgressBar;

import app.clean.ui.AnimatorUpdateActionListener;
import app.titlebar.ProgressAnimator;
import presenter.BasePresenter;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.RecyclerViewPlus;

public class RecyclerFragment<P extends BasePresenter> extends FragmentBase<P> {
    public TextView emptyView;
    public LinearLayoutManager layoutManager;
    public RecyclerViewPlus recyclerView;
    public LoadingProgressBar progressBar;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Bound to the main looper so the focus and show-progress runnables run on the UI thread and
     * can be cancelled by hideLoading and onDestroyView.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OnItemEventListener onItemEventListener = new OnItemEventListener() {

        // Item events are ignored by default.
        @Override
        public final void onItemClick(int position, View view) {
            view.getId();
        }

        @Override
        public final void onItemChildClick(int position, View view) {
            view.getId();
        }

        @Override
        public final void onItemLongPress(View view) {
            view.getId();
        }
    };
    /**
     * Posted from initViews so the list offers itself for focus only after the current message has
     * finished.
     */
    public final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.focusableViewAvailable(recyclerView);
        }
    };
    public final Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the work if the fragment was detached while the runnable was still waiting in
            // the queue.
            if (!isDetached() && showProgressRunnable != null) {
                progressBar.setVisibility(View.VISIBLE);
                LoadingProgressBar bar = progressBar;
                if (!bar.shown) {
                    // showStartTime is what hideLoading measures against when it enforces the
                    // minimum display time.
                    bar.shown = true;
                    bar.showStartTime = SystemClock.elapsedRealtime();
                    // Drops any hide still pending from an earlier cycle so it cannot close the
                    // bar it is about to fade in.
                    bar.removeCallbacks(bar.hideRunnable);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.addUpdateListener(new AnimatorUpdateActionListener(bar, 4));
                    animator.setDuration(300L);
                    animator.start();
                    ProgressAnimator progressAnimator = bar.progressAnimator;
                    if (progressAnimator != null) {
                        progressAnimator.start();
                    }
                }
            }
        }
    };
    /**
     * True means no progress is pending or shown, so showLoading may start one. False means a load
     * is in progress and hideLoading may end it.
     */
    public boolean loadingActive;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        return inflater.inflate(R.layout.fragment_recycler_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Runs at most once per view: the recyclerView guard makes repeat calls return early, and a
     * null getView makes early calls do nothing until the view exists.
     */
    public final void initViews() {
        if (recyclerView != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            return;
        }
        // A root that is itself the list has no empty text or progress bar, so those fields stay
        // null.
        if (root instanceof RecyclerViewPlus) {
            recyclerView = (RecyclerViewPlus) root;
        } else {
            emptyView = root.findViewById(android.R.id.empty);
            progressBar = root.findViewById(R.id.pb_loading);
            int color = ContextCompat.getColor(progressBar.getContext(), R.color.colorPrimary);
            progressBar.setColorSchemeColors(new int[]{color});
            progressBar.setVisibility(View.GONE);
            View rawListView = root.findViewById(R.id.recyclerview);
            if (rawListView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is 'R.id.recyclerview'");
            }
            // The cast only checks the type. A ClassCastException is rethrown with a message
            // naming the expected id.
            try {
                RecyclerView recyclerView = (RecyclerView) rawListView;
            } catch (Exception e) {
                throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
            }
            recyclerView = (RecyclerViewPlus) rawListView;
            emptyView.setText(null);
        }
        // Puts the flag in the idle state so the first showLoading call goes through.
        loadingActive = true;
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), onItemEventListener));
        // An adapter set before the views existed was only stored. The field is cleared first so
        // setAdapter treats it as new and attaches it to the list.
        if (adapter != null) {
            RecyclerView.Adapter adapterTmp = adapter;
            adapter = null;
            setAdapter(adapterTmp);
        }
        mainHandler.post(focusRunnable);
    }

    @Override
    public void onDestroyView() {
        // Cancels a focus request still in the queue so it cannot run against the list after it is
        // nulled.
        mainHandler.removeCallbacks(focusRunnable);
        // Nulling the list lets initViews rebuild everything for the next view. The adapter is
        // kept and is reattached there.
        recyclerView = null;
        loadingActive = false;
        emptyView = null;
        layoutManager = null;
        super.onDestroyView();
    }

    /**
     * Stores the adapter even without a list. The list receives it once initViews runs.
     */
    public final void setAdapter(RecyclerView.Adapter adapter) {
        boolean hadExisting = this.adapter != null;
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            if (!loadingActive && !hadExisting) {
                showLoading(false);
            }
        }
    }

    /**
     * Posting with a 500 ms delay means a load that ends within that time never shows the bar,
     * because hideLoading removes the pending runnable.
     */
    public final void showLoading(boolean immediate) {
        initViews();
        if (loadingActive) {
            loadingActive = false;
            if (emptyView != null) {
                emptyView.setText("");
            }
            mainHandler.postDelayed(showProgressRunnable, immediate ? 0L : 500L);
        }
    }

    /**
     * Does nothing unless showLoading started a load, so unpaired calls are harmless.
     */
    public final void hideLoading() {
        initViews();
        if (!loadingActive) {
            loadingActive = true;
            LoadingProgressBar bar = progressBar;
            if (bar != null && bar.shown) {
                // Keep the progress bar visible for at least 600 ms.
                long elapsed = SystemClock.elapsedRealtime() - bar.showStartTime;
                // Example: if the bar appeared at 1000 ms and this runs at 1200 ms, elapsed is 200
                // and the hide is posted 400 ms later. At 1700 ms, elapsed is 700 and the bar
                // hides at once.
                if (elapsed > 600L) {
                    bar.hide();
                } else {
                    bar.postDelayed(bar.hideRunnable, 600L - elapsed);
                }
            }
            // Cancels a show that has not fired yet, covering loads that finished inside the show
            // delay.
            mainHandler.removeCallbacks(showProgressRunnable);
        }

    }

    public interface OnItemEventListener {
        void onItemClick(int i, View view);

        void onItemChildClick(int i, View view);

        void onItemLongPress(View view);
    }

    /**
     * Watches touches passed to the RecyclerView and forwards single taps and long presses on rows
     * to the listener.
     */
    public static final class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
        public final GestureDetector gestureDetector;
        public final OnItemEventListener listener;
        public final GestureHandler gestureHandler;

        public RecyclerItemTouchListener(FragmentActivity activity, OnItemEventListener listener) {
            this.listener = listener;
            gestureHandler = new GestureHandler();
            gestureDetector = new GestureDetector(activity, gestureHandler);
        }

        @Override
        public final void onRequestDisallowInterceptTouchEvent(boolean arg0) {

        }

        @Override
        public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Touches that land outside any row never reach the gesture detector.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && listener != null) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has
                // no adapter position at that moment, and that value is passed on unchanged.
                int position = view.getChildAdapterPosition(childView);
                gestureHandler.childView = childView;
                gestureHandler.position = position;
                gestureDetector.onTouchEvent(e);
            }
            // Always returning false leaves scrolling and touches inside rows with the
            // RecyclerView. This listener only observes the events.
            return false;
        }

        @Override
        public final void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {

        }

        /**
         * Reads the row and position stored by onInterceptTouchEvent, so callbacks refer to the
         * row under the latest intercepted touch.
         */
        public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
            public View childView;
            public int position;

            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                listener.onItemClick(position, childView);
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent e) {
                listener.onItemLongPress(childView);
            }
        }
    }
}
