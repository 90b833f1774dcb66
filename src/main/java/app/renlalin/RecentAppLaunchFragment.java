/*
 * Lists apps with a per-row launch count and a stop button, under three tab views that select sort
 * mode 0, 1 or 2. onCreateView inflates the layout, and onViewCreated wires the tabs, the
 * RecyclerView with the inline ListAdapter, and a stats consumer. That consumer gets the host
 * activity's presenter when it is a MainPresenterContract. applySortMode sets sortMode, then
 * filters and sorts a copy of launchList, and the adapter reads sortMode at bind time to choose
 * which count each row shows. The list is emptied first, and the sorted copy travels in a runnable
 * posted 200 ms later.
 */
package app.renlalin;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import mvp.ChartHost;
import app.clean.storage.AppSortComparator;
import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.ClickActionListener;
import app.renlalin.model.MainPresenterContract;
import app.signature.SignatureKey;
import app.storage.scan.CompletionConsumer;
import app.util2.AppUtils;
import app.util2.CollectionUtils2;
import util.ViewInflater;
import ui.transition.slide.SlideFadeTransition;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Collections;

public class RecentAppLaunchFragment extends Fragment {
   public static final int deviceText;
   public View bgLaunchesView;
   public RecyclerView appList;
   /**
    * Rows are diffed with SignatureKey's DiffCallback, and binding reads the current sortMode, so
    * rows bound after a mode change show the matching count.
    */
   public final ListAdapter<SignatureKey, RecyclerView.ViewHolder> adapter = new ListAdapter<SignatureKey, RecyclerView.ViewHolder>(new SignatureKey.SignatureKeyDiffCallback()) {
      @Override
      public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         AppLaunchViewHolder viewHolder = (AppLaunchViewHolder)holder;
         SignatureKey item = this.getCurrentList().get(position);

         Context context;
         String packageName;
         int count;
         viewHolder.titleText.setText(item.cacheName);
         // Mode 1 shows version, mode 2 shows variant, and any other mode shows their sum. For
         // example, version 3 and variant 2 show 3, 2 or 5.
         if (sortMode != 1) {
            if (sortMode == 2) {
               count = item.variant;
            } else {
               count = item.version + item.variant;
            }
         } else {
            count = item.version;
         }

         context = viewHolder.itemView.getContext();
         packageName = item.packageName;

         // Passing count both as the quantity and as the format argument lets the plural resource
         // pick its form and also print the number.
         viewHolder.launchTimeText.setText(context.getResources().getQuantityString(R.plurals.launch_count_holder, count, Integer.valueOf(count)));

         Glide.with(viewHolder.itemView).load(item).into(viewHolder.iconView);
         Object sharedState = AppUtils.log;
         byte enabled = 1;


         boolean isStopped = false;

         // If the package is not found, isStopped stays false, so the button stays enabled unless
         // the package is the excluded one.
         try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            // The system sets FLAG_STOPPED on apps that are in the stopped state.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
               isStopped = true;
            }
         } catch (PackageManager.NameNotFoundException ignored) {
         }

         // Already stopped apps and the Play Store cannot be stopped
         boolean isDetectable;
         isDetectable = isStopped || packageName.equals("com.android.vending");
         if (isDetectable) {
            enabled = 0;
         }

         View btnStop = viewHolder.stopButton;
         btnStop.setEnabled(enabled != 0);
         // A new listener is set on every bind, so a recycled holder never keeps the previous
         // row's item.
         btnStop.setOnClickListener(new ClickHandler(0, viewHolder, item));
      }

      @Override
      @NonNull
      public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
         return new AppLaunchViewHolder(viewGroup);
      }
   };
   public View emptyView;
   public View fgLaunchesView;
   /**
    * Holds the unfiltered source data; applySortMode only copies or filters from it and never
    * sorts it in place.
    */
   public final ArrayList<SignatureKey> launchList = new ArrayList<>();
   public View loadingView;
   public View rootView;
   /**
    * Values 0, 1 and 2 match the total, fg and bg views selected in applySortMode.
    */
   public int sortMode = 0;
   public final SlideFadeTransition transition = new SlideFadeTransition();
   public View totalLaunchesView;

   static {
      deviceText = 0;
   }

   public final void applySortMode(int newSortMode) {
      this.sortMode = newSortMode;
      // One of the three tab views is selected for mode 0, 1 or 2. Any other value selects none,
      // but its list is still built like mode 0.
      this.totalLaunchesView.setSelected(newSortMode == 0);
      this.fgLaunchesView.setSelected(newSortMode == 1);
      this.bgLaunchesView.setSelected(newSortMode == 2);
      ArrayList<SignatureKey> sorted;
      if (newSortMode != 1) {
         if (newSortMode != 2) {
            sorted = new ArrayList<SignatureKey>(this.launchList);
            // Mode 0 keeps every app, including those with zero counts, and orders them with
            // nvJULBLc_2(3).
            Collections.sort(sorted, new androidx.compose.ui.node.nvJULBLc_2(3));
         } else {
            sorted = new ArrayList<SignatureKey>();
            if (!CollectionUtils2.isNullOrEmpty(this.launchList)) {
               for (Object launch : this.launchList) {
                  // Mode 2 keeps only apps with a positive variant. A null or empty launchList
                  // yields an empty list.
                  if (((SignatureKey) launch).variant > 0) {
                     sorted.add((SignatureKey) launch);
                  }
               }
            }
            Collections.sort(sorted, new AppSortComparator(3));
         }
      } else {
         sorted = new ArrayList<SignatureKey>();
         if (!CollectionUtils2.isNullOrEmpty(this.launchList)) {
            for (Object launch : this.launchList) {
               // Mode 1 mirrors mode 2 but filters on a positive version and sorts with
               // AppSortComparator(2).
               if (((SignatureKey) launch).version > 0) {
                  sorted.add((SignatureKey) launch);
               }
            }
         }
         Collections.sort(sorted, new AppSortComparator(2));
      }

      this.loadingView.setVisibility(8);
      this.emptyView.setVisibility(sorted.isEmpty() ? 0 : 8);
      // The adapter is emptied first, and RecentAppItemAnimator ends those removals at once. Then
      // a runnable carrying this fragment and the sorted list runs on appList 200 ms later.
      this.adapter.submitList(new ArrayList<SignatureKey>());
      this.appList.postDelayed(new androidx.work.impl.OcRIrQdF_2(5, this, sorted), 200L);
   }

   @Override
   @Nullable
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The super result is ignored; the inflated layout is returned and kept in rootView, which
      // onViewCreated looks up views in.
      super.onCreateView(inflater, container, savedInstanceState);
      this.rootView = inflater.inflate(R.layout.fragment_recent_app_launch, container, false);
      return this.rootView;
   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.rootView.findViewById(R.id.ll_stat_duration).setOnClickListener(new ActionClickListener3(this, 22));
      TextView tvStatDuration = (TextView)this.rootView.findViewById(R.id.tv_stat_duration);
      TextView tvTotalTime = (TextView)this.rootView.findViewById(R.id.tv_total_time);
      TextView tvFgTime = (TextView)this.rootView.findViewById(R.id.tv_fg_time);
      TextView tvBgTime = (TextView)this.rootView.findViewById(R.id.tv_bg_time);
      this.totalLaunchesView = this.rootView.findViewById(R.id.v_total_launches);
      this.fgLaunchesView = this.rootView.findViewById(R.id.v_fg_launches);
      this.bgLaunchesView = this.rootView.findViewById(R.id.v_bg_launches);
      this.totalLaunchesView.setOnClickListener(new ActionClickListener4(this, 14));
      this.fgLaunchesView.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 16));
      this.bgLaunchesView.setOnClickListener(new ClickActionListener(this, 24));
      this.appList = (RecyclerView)this.rootView.findViewById(R.id.rv_apps);
      this.appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
      this.appList.setAdapter(this.adapter);
      // The default remove animation is replaced, so clearing the list in applySortMode finishes
      // at once.
      this.appList.setItemAnimator(new RecentAppItemAnimator());
      this.loadingView = this.rootView.findViewById(R.id.v_loading);
      this.emptyView = this.rootView.findViewById(R.id.v_empty);
      // The consumer holds this fragment and the four stat text views. It is fed only when the
      // activity is a ChartHost whose presenter is a MainPresenterContract; otherwise nothing is
      // passed to it here.
      CompletionConsumer statsConsumer = new CompletionConsumer(this, tvStatDuration, tvTotalTime, tvFgTime, tvBgTime);
      FragmentActivity activity = this.getActivity();
      if (activity instanceof ChartHost) {
         ChartHost host = (ChartHost) activity;
         if (host.presenterDelegate.getPresenter() instanceof MainPresenterContract) {
            statsConsumer.accept((MainPresenterContract) host.presenterDelegate.getPresenter());
         }
      }

   }

   /**
    * Field initializers run after super(...), so itemView is already inflated from
    * list_item_recent_app_launch when each findViewById runs.
    */
   public final class AppLaunchViewHolder extends RecyclerView.ViewHolder {
      /** The page this row belongs to; its clicks start screens from it. */
      public final RecentAppLaunchFragment owner = RecentAppLaunchFragment.this;
      public static final int VIEW_TYPE;
      public final ImageView iconView = (ImageView)this.itemView.findViewById(R.id.iv_app_logo);
      public final TextView launchTimeText = (TextView)this.itemView.findViewById(R.id.tv_launch_time);
      public final View stopButton = this.itemView.findViewById(R.id.btn_stop);
      public final TextView titleText = (TextView)this.itemView.findViewById(R.id.tv_app_name);

      static {
         VIEW_TYPE = 0;
      }

      public AppLaunchViewHolder(ViewGroup parent) {
         super(ViewInflater.inflate(parent, R.layout.list_item_recent_app_launch, parent, false));
      }
   }
}
