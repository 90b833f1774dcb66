/*
 * Screen that gets storage access, has its presenter scan for junk files, and shows the total junk
 * size with a list of groups. onCreate builds the title bar, views and list adapter, records in
 * preferences that the screen was opened, and then asks for storage access. Both
 * onStoragePermissionGranted and onStart (when access is already held) call the presenter's
 * startScan. showPreparingIfNeeded and showScanResult move the page between a preparing animation
 * and the result view through setPageState, and the preparing view stays up for at least four
 * seconds after grantedTime. finish shows an interstitial before the activity closes.
 */
package clean.lib.whatsappcleaner.ui.activity;

import app.main.DebugFlags;

import mvp.MainPresenterContract;
import mvp.WhatsAppCleanerMainView;

import app.scan.model.ScanSummary;

import app.util.StringUtils;

import app.debug.DebugActionCallback;

import app.diary.handlers.ActionClickListener;

import app.core.Logger2;

import app.ads.CommonUtils;

import mvp.RequiresPresenter;

import app.ui.StoragePermissionActivity;

import app.recyclebin.ui.AppTrafficInfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import ads.mediation.AdMarker;

@RequiresPresenter(WhatsAppCleanerMainPresenter.class)
public class WhatsAppCleanerMainActivity extends StoragePermissionActivity<MainPresenterContract>
  implements WhatsAppCleanerMainView, AdMarker {
  public static final Logger2 LOG11 = new Logger2("WhatsAppCleanerMainActivity");
  public Handler mainHandler;
  public TextView totalSizeText;
  public TextView sizeUnitText;
  public LottieAnimationView preparingAnimationView;
  /**
   * True until the first scan result arrives. It gates both the preparing state and the delayed
   * switch to the result view.
   */
  public boolean isPreparing = true;
  public View scanView;
  public View preparingView;
  public ThinkRecyclerView junkRecyclerView;
  public AppTrafficInfo junkAdapter;
  /**
   * Starts at 0, which matches neither constant, so the first call with 1 or 2 always takes
   * effect, while a call with 0 does nothing.
   */
  public int currentState;

  @Override
  public final int getPermissionDescriptionRes() {
    return R.string.title_whatsapp_cleaner;
  }

  /**
   * Set on the adapter in onCreate.
   */
  public final AppTrafficInfo.ItemClickListener itemListener = new AdapterListener(this);

  /** Lets the category list open a category's files from this screen. */
  public static final class AdapterListener implements AppTrafficInfo.ItemClickListener {
    public final WhatsAppCleanerMainActivity activity;

    public AdapterListener(WhatsAppCleanerMainActivity activity) {
      this.activity = activity;
    }
  }

  @Override
  public final void showPreparingIfNeeded() {
    // Does nothing once the activity is finishing or a result has already been shown.
    if (!isFinishing() && isPreparing) {
      setPageState(STATE_PREPARING);
    }
  }

  @Override
  public final void showScanResult(ScanSummary summary) {
    if (isPreparing) {
      // deltaTime is the time since grantedTime. For example, at 1500 ms the switch is posted 2500
      // ms later, and at 5000 ms it happens at once.
      long deltaTime = SystemClock.elapsedRealtime() - grantedTime;
      if (deltaTime >= STATE_PREPARING_MIN_TIME_MS) {
        setPageState(STATE_SCAN_COMPLETE);
      } else {
        mainHandler.postDelayed(new Runnable() {
          public void run() {
            setPageState(STATE_SCAN_COMPLETE);
          }
        }, STATE_PREPARING_MIN_TIME_MS - deltaTime);
      }
      // Uses the same remaining delay. When deltaTime is 4000 or more the delay is zero or
      // negative, so the Handler runs it as soon as it can.
      mainHandler.postDelayed(new androidx.room.gngQmHsr_2(this, 15), STATE_PREPARING_MIN_TIME_MS - deltaTime);
      // Cleared so later results only refresh the numbers and list, without touching the page
      // state again.
      this.isPreparing = false;
    }
    // Splits at the last space, so "12.5 MB" shows "12.5" in the number field and "MB" as the
    // unit. The formatted text must contain a space.
    String formatSize = StringUtils.formatSize(1, summary.totalSize);
    int space = formatSize.lastIndexOf(" ");
    totalSizeText.setText(formatSize.substring(0, space));
    sizeUnitText.setText(formatSize.substring(space + 1));
    // Replaces the whole list, so notifyDataSetChanged is needed to redraw every row.
    junkAdapter.items = summary.groups;
    junkAdapter.notifyDataSetChanged();
  }

  public final void setPageState(int newState) {
    // Repeating the current state returns early, so the animation is not reloaded and restarted.
    if (currentState == newState) {
      return;
    }
    currentState = newState;

    switch (newState) {
      case 1:
        preparingView.setVisibility(View.VISIBLE);
        scanView.setVisibility(View.GONE);
        // Images must be set before the animation JSON, which refers to them.
        preparingAnimationView.setImageAssetsFolder("lottie/whatsapp_cleaner/prepare/images");
        preparingAnimationView.setAnimation("lottie/whatsapp_cleaner/prepare/data.json");
        preparingAnimationView.playAnimation();
        break;
      case 2:
        preparingAnimationView.cancelAnimation();
        preparingView.setVisibility(View.GONE);
        scanView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout while it is hidden.
        junkRecyclerView.setVisibility(View.INVISIBLE);
        break;
      default:
        preparingView.setVisibility(View.GONE);
        scanView.setVisibility(View.VISIBLE);
        junkRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onStoragePermissionGranted() {
    getPresenter().startScan();
  }

  @Override
  public final void onStoragePermissionDenied() { }

  @Override
  public final void finish() {
    // Both ad outcomes call finishActivity, so the screen closes whether or not an ad was shown.
    CommonUtils.showInterstitialAd(this, "I_WhatsAppCleaner", new CommonUtils.InterstitialCallback() {
      @Override public void onAdShown() {
        WhatsAppCleanerMainActivity.this.finishActivity();
      }

      @Override public void onNoImpression(Activity activity) {
        WhatsAppCleanerMainActivity.this.finishActivity();
      }
    });
  }

  @Override
  public final Context getContext() {
    return this;
  }

  @Override
  public final void onResumeAfterAd() { }

  @Override
  @Nullable
  public final String getAdPlacementName() {
    return null;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_whatsapp_cleaner_main);
    ArrayList<TitleBar.MenuItem> items = new ArrayList<>();
    TitleBar.MenuIcon menuIcon = new TitleBar.MenuIcon(R.drawable.ic_vector_recycling_bin);
    TitleBar.MenuText menuText = new TitleBar.MenuText(R.string.recycle_bin);
    TitleBar.MenuItem menuItem =
      new TitleBar.MenuItem(menuIcon, menuText, new DebugActionCallback(this, 9));
    items.add(menuItem);
    View titleBarView = findViewById(R.id.title_bar);
    TitleBar titleBar = (TitleBar) titleBarView;
    TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
    configure.setTitle(R.string.title_whatsapp_cleaner);
    configure.setMenuItems(items);
    // Wires the back button with ActionClickListener(this, 26). The recycle-bin menu item above
    // runs DebugActionCallback(this, 9).
    configure.setBackClickListener(new ActionClickListener(this, 26));
    configure.apply();

    preparingView = findViewById(R.id.rl_preparing);
    scanView = findViewById(R.id.v_scan);
    preparingAnimationView = findViewById(R.id.lottie_animation);
    Typeface numberFont = Typeface.createFromAsset(getAssets(), "fonts/number_bold.ttf");
    totalSizeText = findViewById(R.id.tv_total_size);
    // The bundled number font is applied only to the size figure, not to the unit.
    totalSizeText.setTypeface(numberFont);
    sizeUnitText = findViewById(R.id.tv_size_unit);

    junkRecyclerView = findViewById(R.id.rv_junk);
    junkAdapter = new AppTrafficInfo(this);
    junkAdapter.listener = itemListener;
    junkRecyclerView.setAdapter(junkAdapter);
    junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    junkRecyclerView.setHasFixedSize(true);
    // Bound to the main looper, so delayed runnables change views on the UI thread.
    mainHandler = new Handler(Looper.getMainLooper());

    // Mode 0 is private. The flag only records that this screen was entered.
    SharedPreferences pref = getSharedPreferences("whatsapp_cleaner", 0);
    SharedPreferences.Editor editor = null;
    if (pref != null) {
      editor = pref.edit();
    }
    if (editor != null) {
      editor.putBoolean("has_entered_whatsapp_cleaner", true);
      editor.apply();
    }

    // Called last, once every view field is assigned, because scan results write into those views.
    requestStoragePermission();
  }

  @Override
  public final void onDestroy() {
    // Drops pending delayed switches so they cannot touch views after destruction.
    mainHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public final void onStart() {
    // Access is checked again on every start, such as a return from settings. The presenter's
    // startScan ignores the call while a scan task is already held.
    super.onStart();
    boolean hasPermission = false;
    // From API 30 (Android 11) access is checked through DebugFlags instead of the runtime
    // storage permissions.
    if (Build.VERSION.SDK_INT >= 30) {
      hasPermission = DebugFlags.isFlagType15Enabled(this);
    } else {
      hasPermission = permissionHelper.hasPermissions(storagePermissions);
    }
    if (hasPermission) {
      getPresenter().startScan();
    }
  }

  private static final int STATE_PREPARING = 1;
  private static final int STATE_SCAN_COMPLETE = 2;
  /**
   * Minimum time the preparing animation stays visible, counted from grantedTime.
   */
  private static final long STATE_PREPARING_MIN_TIME_MS = 4000L;
}
