/*
 * Sets up the whole app process: attachBaseContext registers log tags for the app's classes and
 * creates the shared ApplicationDelegateManager, and onCreate hands off to the static
 * performOnCreate. performOnCreate first runs work meant for every process (security providers,
 * the debug inspector), then, only in the main process, tracks the installed version, builds the
 * file-operation cache and registers package, locale and Wi-Fi receivers. After that it sets up
 * crash reporting, the default event bus and logging for any process, and ends by calling each
 * lifecycle callback's onCreate in the main process. The static instance, the device-type flags
 * and the fileOperations field read by cacheReceiver are all filled in by performOnCreate, so they
 * hold their defaults before it runs and in processes other than the main one.
 */
package fileexplorer.application;

import adapter.admob.AdmobAdapter;
import adtracking.ImpressionLogger;

import app.scan2.VirusScanManager;
import app.scan.CloudScanner;
import updater.PatternUpdater;
import antivirus.report.VirusScanner;
import antivirus.report.AppInstallReceiver;
import antivirus.task.SingleAppScanTask;
import antivirus.report.AntivirusIgnoreStore;
import app.antivirus.ignorelist.ThreatAdapter;
import GalriTo.AppListFragment;
import app.clean.storage.AppSizeScanner;
import app.clean.storage.BackupPathProvider;
import app.appmanager.task.AppManagerTask;
import app.main.AppPrefs;
import app.base.CopyDocumentsOperation;
import app.base.FileDeleter;
import app.base.FileOperation;
import app.base.FileUtil;
import app.base.MoveTask;
import app.core.PrefsStore;
import app.battery.BatteryInfo;
import app.battery.card.BatteryCardItem;
import batteryCard.BatteryCardManager;
import elvifen.task.DeleteFilesTask;
import elvifen.task.FindElviFenTask;
import app.camera.BitmapDecoder;
import app.camera.CameraCapturer;
import app.camera.CameraSession;
import app.card.CardController;
import app.clipboard2.ClipboardMonitor;
import app.common.AppBuildUtils;
import app.util2.BatteryStatusReader;
import app.util2.BitmapUtils;
import app.remoteconfig.ConfigEntry;
import app.remoteconfig.InstallReferrerHandler;
import app.config.ConfigStore;
import app.toolbar2.ContextHolder;
import app.core.BaseApplication;
import app.core.CrashReporter;
import app.core.Logger2;
import app.core.ParallelTaskRunner;
import app.core.ThreadPools;
import app.delegate.DelegateConfig;
import app.documents.DocumentOperations;
import app.duplicatescan.DuplicateScanner;
import app.cleaner.emptyfolder.FindEmptyFoldersTask;
import app.storage.scan.EmptyFolderScanner;
import app.explorer.network.CreateConnectionDialog;
import app.explorer.network.ConnectionsFragment;
import app.explorer.network.CreateDirDialog;
import app.explorer.network.CreateDirDialogFragment;
import app.explorer.network.FileListBaseFragment;
import app.explorer.network.DirectoryFragment;
import app.explorer.network.LocalNetworkDialog;
import app.explorer.network.RenameDialogFragment;
import app.explorer.network.RootsFragment;
import app.explorer.network.ServerDialogFragment;
import app.filerecycle.RecycleBinDeleteTask;
import app.filerecycle.RecycleBinSource;
import app.filerecycle.ui.ListHeaderHolder;
import app.selmemex.GameAppStore;
import app.selmemex.GameInstallHandler;
import adapter.GameAppTouchCallback;
import app.guide.GuideController;
import app.guide.GuideHelper;
import app.home.CleanFragment;
import app.home.HomeFragment;
import app.home.NetworkFragment;
import app.permission.InstalledAppScanner;
import app.patterns.AppPackageListener;
import app.task.AppInstallMonitor;
import app.junk.JunkCheckCallback;
import app.patterns.JunkSubTask;
import app.patterns.PackageSizeScanner;
import patterns.AppLabelResolver;
import app.patterns.JunkPatternScanner;
import app.patterns.PatternStore;
import app.patterns.ScanTask;
import mireria.adapter.JunkAdapter;
import app.junkscan.PackageSizeJunkScanner;
import app.junkscan.ApkJunkScanner;
import app.junk.MireRiaUtil;
import app.junk2.MediaJunkScanner;
import app.junk2.JunkScanner;
import app.patterns.CleanupState;
import app.mireria.task.EmptyFolderCleanTask;
import app.mireria.task.JunkCheckTask;
import app.mireria.task.MireRiaTask;
import app.lifecycle.AdsManager;
import app.lifecycle.AppLifecycleCallbacks;
import app.manager.DocumentCache;
import app.loader.DocumentIndex;
import app.manager.DocumentLoader;
import app.base.SharedStore;
import app.manager.LoaderLog;
import app.lock.BreakInManager;
import app.lock.LockAppsManager;
import app.lock.LockManager;
import app.lock.PasswordStore;
import app.applock.list.AppLockAdapter;
import app.applock.list.AppSectionAdapter;
import app.applock.list.BreakInAlertAdapter;
import app.lock.core.AppLockManager;
import app.lock.core.PhoneStateReceiver;
import app.lock.db.LockDatabase;
import applock.AppLockAppListFragment;
import app.lock.model.AlertImageKey;
import app.lock.model.AppItem;
import app.applock2.AppLockService;
import app.applock.AppLockBaseActivity;
import app.logging.LogConfig;
import app.logging.LogFacade;
import app.logging.LogWriter;
import app.logging.platform.PlatformLog;
import app.logging.LogPrinter;
import app.logging.printer.PrinterGroup;
import app.main.AppFileInfo;
import app.main.LineLogger;
import app.main.LogMessageHelper;
import app.main.LogMessages;
import app.main.MainPageHelper;
import app.main.MediaScanner;
import app.mainui.MainActivityHelper;
import app.networkhelper.NetworkHelperPresenter;
import app.news.PersistStore;
import recorders.NotificationRecorder;
import app.notification.cache.TelsaRaManager;
import app.telsara.access.NotificationAccessHelper;
import app.notification.NotificationManageDao;
import app.telsara.listener.TelsaRaListenerHelper;
import app.notification.cache.NotificationSummaryLoader;
import app.notificationsetting.NotificationSettingHelper;
import app.scan2.AppLockRepository;
import app.permission.guide2.VivoPermissionUtil;
import app.alvavel.recycle.RecycledPhotoManager;
import recycle.SimilarPhotoFinder;
import app.recyclebin2.RecycleBinDao;
import app.recyclebin.ui.JunkMediaAdapter;
import app.recyclebin.ui.WhatsAppJunkAdapter;
import media.MediaFileScanner;
import app.photo.util.PhotoUtils;
import app.platform.PlatformUtils;
import notification.cleaner.ChannelSettingsUtils;
import app.prefs.AppLockEntry;
import app.prefs.LocaleUtils;
import app.core.PrefsStore;
import app.push.PushNewsStore;
import app.realtime.RealtimeMonitorReceiver;
import app.recommend.RecommendAppsPresenter;
import screenshots.RecycleBinManager;
import app.junk.task.MoveToRecycleBinTask;
import app.registry.ComponentRegistry;
import app.notification.reminder.AppLockReminder;
import app.notification.reminder.NewsReminder;
import app.notification.reminder.MireRiaReminder;
import app.dispatch2.NotificationReminder;
import SolveTra.DailyReportAlarm;
import app.scan.ScanCompleteReceiver;
import app.settings.SettingsFragment;
import app.shortcut.ShortcutActivity;
import speedtestcore.SpeedTestState;
import app.storage.ChooseUncompressDirectoryDialog;
import app.storage.FileOperationDialogFragment;
import app.storage.NativeAdPresenter2;
import taskresult.TaskResultCardController;
import taskresult.TaskResultFragment;
import app.theme.ThemeLoader;
import app.toolbarevents.ToolbarEventListener;
import traffic.adapter.AppTrafficAdapter;
import app.datausage.DataUsageManager;
import app.datausage.NetworkUsageReader;
import app.ads.CommonUtils;
import app.ui.util.MarginAdjuster;
import app.usage.AppUsageMonitor;
import app.usage.report.UsageReportPresenter;
import app.usage.ui.UsageRecordView;
import ui.widget.AdLoader2;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import app.util3.AppUtils;
import app.util3.ArchiveExtractor;
import app.util3.DocumentCopyUtils;
import app.util3.FileOperations;
import app.util3.StorageManager;

import audio.AudioPlayer;

import permission.PermissionRequester;

import remote.storage.FtpFileSystem;
import remote.storage.FtpStorage;
import remote.storage.SftpStorage;
import remote.storage.SmbFileSystem;

import app.toolbar.ToolbarManager;
import toolbar.notification.ChannelFactory;
import toolbar.notification.NotificationChannels;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.stetho.Stetho;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;

import clean.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import clean.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.application.ApplicationDelegateManager;
import clean.lib.applock.business.lockingscreen.AppLockingActivity;
import clean.lib.applock.business.lockingscreen.FingerprintActivity;
import clean.lib.applock.business.lockingscreen.FloatWindowLockingScreen;
import clean.lib.applock.business.lockingscreen.LockingScreenLauncher;
import clean.lib.applock.business.lockingscreen.LockingScreenManager;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.service.CleanLockedAppDBJobIntentService;
import clean.lib.applock.ui.activity.BaseLockActivity;
import clean.lib.applock.ui.activity.ChooseLockPatternActivity;
import clean.lib.applock.ui.activity.ChooseLockPinActivity;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.applock.ui.view.PatternLockViewFixed;
import clean.lib.appmanager.ui.presenter.AppManagerPresenter;
import clean.lib.elvifen.ui.presenter.ScanElviFenPresenter;
import clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import clean.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;
import clean.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import clean.lib.selmemex.ui.activity.AddGameActivity;
import clean.lib.selmemex.ui.activity.RemoveGameActivity;
import clean.lib.selmemex.ui.presenter.AddGamePresenter;
import clean.lib.selmemex.ui.presenter.SelmeMexMainPresenter;
import clean.lib.selmemex.ui.presenter.RemoveGamePresenter;
import clean.lib.mireria.service.CleanPackageToNameDBJobIntentService;
import clean.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;
import clean.lib.mireria.ui.presenter.PrepareScanJunkPresenter;
import clean.lib.mireria.ui.presenter.ScanJunkPresenter;
import clean.lib.main.ui.activity.NotificationSettingActivity;
import clean.lib.main.ui.presenter.SettingsPresenter;
import clean.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import clean.lib.telsara.service.SyncNCConfigJobIntentService;
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;
import clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;
import clean.lib.notificationclean.ui.presenter.NotificationCleanSettingPresenter;
import clean.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import clean.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;
import clean.lib.securebrowser.ui.presenter.WebBrowserPresenter;
import clean.lib.securebrowser.ui.view.BrowserBottomBar;
import clean.lib.similarphoto.service.CleanMiviMexBinJobIntentService;
import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;
import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import clean.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.DecompressActivity;
import fileexplorer.activity.SaveToAntActivity;
import fileexplorer.model.DocumentInfo;
import fileexplorer.network.NetworkConnection;
import fileexplorer.provider.CloudStorageProvider;
import fileexplorer.provider.ExplorerProvider;
import fileexplorer.provider.ExternalStorageProvider;
import fileexplorer.provider.MediaDocumentsProvider;
import fileexplorer.provider.NetworkStorageProvider;
import fileexplorer.provider.NonMediaDocumentsProvider;
import fileexplorer.service.AudioPlayerService;
import fileexplorer.setting.SettingsActivity;
import fileexplorer.ui.presenter.EntryPresenter;
import fileexplorer.uipresenter.DirectoryPresenter;
import fileexplorer.uipresenter.HomePresenter;
import fileexplorer.uipresenter.MainPresenter;

import eventindex.SubscriberIndex;

import java.security.Security;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

/**
 * One object of this class exists per process. Code elsewhere reaches it through getInstance once
 * performOnCreate has assigned it, and the static flags below are only filled in by the main
 * process.
 */
public class MainApplication extends BaseApplication {
    /**
     * True when the UI mode manager reports type 4 (the platform's television mode type) or the
     * package manager has the feature named by AppUtils.fireTvFeature. It is set only in the main
     * process during performOnCreate and stays false everywhere else.
     */
    public static boolean isTelevision;
    /**
     * Taken from AppUtils.isWatch in the main process only, so it stays false in other processes
     * and before onCreate has run.
     */
    public static boolean isTvLikeDevice;
    /**
     * Null until performOnCreate has finished the superclass onCreate. It is still null during
     * attachBaseContext and while the superclass onCreate runs.
     */
    public static MainApplication instance;
    public static final Logger2 LOG = new Logger2("MainApplication");
    /**
     * Created and reset only in the main process. In other processes it stays null, which is why
     * cacheReceiver is registered in the same main-process block, after this field is set.
     */
    public FileOperations fileOperations;
    /**
     * Built only in the main process, right after the file-operation cache, and left null in any
     * other process.
     */
    public StorageManager storageManager;
    /**
     * Registered twice: once for the four package actions with a "package" data scheme, and once
     * for locale changes. Package broadcasts carry a URI such as "package:x.y", so they take the
     * invalidate branch with "x.y". A locale change carries no data, so it takes the reset branch
     * and the whole cache is dropped.
     */
    public final BroadcastReceiver cacheReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A broadcast that carries a URI drops only the cached entries for its package. One
            // without a URI resets everything. The receiver is registered only in the main
            // process, after fileOperations exists, so that field is set whenever this runs.
            Uri data = intent.getData();
            if (data != null) {
                MainApplication.LOG.debug("==> [CacheReceiver] onReceive, package: " + data.getSchemeSpecificPart());
                // For a package URI the scheme-specific part is the bare package name, and it is
                // passed to invalidate as the authority argument.
                String authority = data.getSchemeSpecificPart();
                MainApplication.this.fileOperations.invalidate(authority);
            } else {
                MainApplication.LOG.debug("==> [CacheReceiver] onReceive, no data");
                MainApplication.this.fileOperations.reset();
            }
        }
    };
    /**
     * Copied from the process-wide ApplicationDelegateManager singleton during attachBaseContext.
     * performOnCreate reads its context, callbacks and whitelist, so this field must be set before
     * onCreate runs.
     */
    public ApplicationDelegateManager delegateManager;

    /**
     * Both flags are false outside the main process and before performOnCreate has run, so this
     * returns false in those cases.
     */
    public static boolean isTelevisionOrLargeScreen() {
        return isTelevision || isTvLikeDevice;
    }

    /**
     * Returns null when called before performOnCreate has assigned the field, for example from
     * code run during attachBaseContext.
     */
    public static synchronized MainApplication getInstance() {
        return instance;
    }

    /**
     * The platform calls this before onCreate. The superclass call comes first so the application
     * has a base context. MultiDex.install lets classes in secondary dex files load on platforms
     * without native multidex support, before the many classes named below are touched.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
        // Register log tags for the app's classes
        Logger2.registerTag(FileOperations.class, "350000102C241704070A");
        Logger2.registerTag(AppUtils.class, "321B06082C");
        Logger2.registerTag(DocumentCopyUtils.class, "261F1F22360B13321B06082C");
        Logger2.registerTag(ArchiveExtractor.class, "240002142D02051406000A0A131F0B1C");
        Logger2.registerTag(DecompressActivity.class, "230A0C0B321704021C1C253C131F11061B1D");
        Logger2.registerTag(SaveToAntActivity.class, "340E19010B0837091B2E072B0E000E1B16");
        Logger2.registerTag(BaseActivity.class, "250E1C011E04020E19061026");
        Logger2.registerTag(ShortcutActivity.class, "23000C11320218131C2E003E1702021D");
        Logger2.registerTag(MediaDocumentsProvider.class, "2A0A0B0D3E2319041A0201311305371D001236031315");
        Logger2.registerTag(ExternalStorageProvider.class, "22171B012D09170B3C1B0B2D0611023F1D0B290E12021D");
        Logger2.registerTag(NonMediaDocumentsProvider.class, "290001293A031F062B00072A0A13091B1C342D08000E0B0A16");
        Logger2.registerTag(CloudStorageProvider.class, "240300113B3402081D0E033A3704081906003A15");
        Logger2.registerTag(NetworkStorageProvider.class, "290A1B1330151D341B00163E0013371D001236031315");
        Logger2.registerTag(ExplorerProvider.class, "22171F08301513153F1D0B290E12021D");
        Logger2.registerTag(MoveTask.class, "2A0019010B0822061C04");
        Logger2.registerTag(FileOperation.class, "21060301101713150E1B0D300922061C04");
        Logger2.registerTag(CopyDocumentsOperation.class, "24001F1D0B0822061C04");
        Logger2.registerTag(FileDeleter.class, "290A1B1330151D321B0608");
        Logger2.registerTag(FileUtil.class, "261F1F312B0E1A");
        Logger2.registerTag(LoaderLog.class, "33001B05332B19060B0A16");
        Logger2.registerTag(DocumentLoader.class, "23061D013C13191516230B3E031315");
        Logger2.registerTag(DocumentCache.class, "2B000E003A1535060C0701");
        Logger2.registerTag(DocumentIndex.class, "23061D013C13191516230B3E0313152C0E073702");
        Logger2.registerTag(SharedStore.DocumentQuery.class, "350A0C0131133A080E0B012D");
        Logger2.registerTag(SettingsFragment.class, "340A1B1036091114291D05380A13091B");
        Logger2.registerTag(SftpStorage.class, "34091B1411020210001D0F1C0B1F02011B");
        Logger2.registerTag(SmbFileSystem.class, "34020D2A3A1301081D0427330E13091B");
        Logger2.registerTag(NetworkConnection.class, "290A1B1330151D2400010A3A04020E0001");
        Logger2.registerTag(FtpStorage.class, "213B3F2A3A1301081D0427330E13091B");
        Logger2.registerTag(FtpFileSystem.class, "213B3F3711020210001D0F1C0B1F02011B");
        Logger2.registerTag(EntryPresenter.class, "22011B16263704021C0A0A2B0204");
        Logger2.registerTag(NativeAdPresenter2.class, "21060301101713150E1B0D300930081D26093E001331060B0130231F0603000319151700020A0A2B");
        Logger2.registerTag(ChooseUncompressDirectoryDialog.class, "2407000B2C0223090C00092F1513141C2B0D2D021513001D1D19151700020A0A2B");
        Logger2.registerTag(CleanFragment.class, "24030A0531331705291D05380A13091B");
        Logger2.registerTag(HomeFragment.class, "2F0002010B0614211D0E0332021813");
        Logger2.registerTag(NetworkFragment.class, "290A1B1330151D211D0E0332021813");
        Logger2.registerTag(FileOperationDialogFragment.class, "21060301101713150E1B0D3009320E0E030B382104060802013113");
        Logger2.registerTag(RootsFragment.class, "350000102C2104060802013113");
        Logger2.registerTag(LocalNetworkDialog.class, "340C0E0A130815060321012B101915042B0D3E0B1900291D05380A13091B");
        Logger2.registerTag(CreateConnectionDialog.class, "281F0A0A1E14320E0E030B382104060802013113");
        Logger2.registerTag(ServerDialogFragment.class, "24000209300935150A0E103A231F150A0C1030150F211D0E0332021813");
        Logger2.registerTag(CreateDirDialogFragment.class, "241D0A052B02320E1D0A072B08041E2B0605330811211D0E0332021813");
        Logger2.registerTag(CreateDirDialog.class, "241D0A052B02300E030A222D06110A0A0110");
        Logger2.registerTag(RenameDialogFragment.class, "350A01053202320E0E030B382104060802013113");
        Logger2.registerTag(FileListBaseFragment.class, "2A0A0B0D3E211F0B0A29163E001B02011B");
        Logger2.registerTag(DirectoryFragment.class, "23061D013C1319151629163E001B02011B");
        Logger2.registerTag(ConnectionsFragment.class, "2400010A3A04020E00011719151700020A0A2B");
        Logger2.registerTag(DocumentOperations.class, "23000C11320218131C2C0B311304060C1B");
        Logger2.registerTag(DocumentInfo.class, "23000C113202181326010230");
        Logger2.registerTag(MainApplication.class, "2A0E060A1E17060B060C052B0E1909");
        Logger2.registerTag(HomePresenter.class, "2F0002010F1513140A01103A15");
        Logger2.registerTag(DirectoryPresenter.class, "23061D013C131915163F163A1413091B0A16");
        Logger2.registerTag(MainPresenter.class, "2A0E060A0F1513140A01103A15");
        // The config gets Boolean.FALSE and a fresh SubscriberIndex. It is built on every call,
        // but it is only used if this call is the one that creates the manager.
        DelegateConfig delegateConfig = new DelegateConfig(Boolean.FALSE, new SubscriberIndex());
        // Double-checked creation. The outer null check skips the lock once the singleton exists,
        // and the inner check, under the class lock, stops two threads that both saw null from
        // each creating one. Only the first creator's context and config are kept.
        if (ApplicationDelegateManager.instance == null) {
            synchronized (ApplicationDelegateManager.class) {
                if (ApplicationDelegateManager.instance == null) {
                    // The manager is given this application as its context. The Application cast
                    // at the end of performOnCreate relies on that.
                    ApplicationDelegateManager.instance = new ApplicationDelegateManager(this, delegateConfig);
                }
            }
        }
        // Holds the singleton in an instance field so performOnCreate can read its callbacks and
        // context from the application object.
        this.delegateManager = ApplicationDelegateManager.instance;
        // The rest of the tag registrations follow the manager's creation, so none of these
        // classes depend on it being absent or present.
        Logger2.registerTag(ParallelTaskRunner.class, "33071D013E0326080003303E141D142A17013C1202081D");
        Logger2.registerTag(CrashReporter.class, "3307060A342404061C070826131F041C");
        Logger2.registerTag(FileUtils.class, "210603010A131F0B1C");
        Logger2.registerTag(AdLoader2.class, "37060103");
        Logger2.registerTag(StringUtils.class, "341B1D0D31002313060317");
        Logger2.registerTag(PermissionRequester.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        Logger2.registerTag(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        Logger2.registerTag(AppLockRepository.class, "2A061A0D0F02040A061C17360818321B0608");
        Logger2.registerTag(VivoPermissionUtil.class, "3106190B0F02040A061C17360818321B0608");
        Logger2.registerTag(com.velvotra.core.AdManager.class, "260B1C");
        Logger2.registerTag(com.velvotra.core.AdsViewManager.class, "370A0100360911260B1C");
        Logger2.registerTag(MainActivityHelper.class, "2A0E17253B2A1303060E10360818");
        Logger2.registerTag(AdmobAdapter.class, "260B020B3D26122A0A0B0D3E131F0801");
        Logger2.registerTag(ImpressionLogger.class, "263D2021290218132B0A083A0017130A");
        Logger2.registerTag(CameraSession.class, "370700103033170C0A1D273E0A13150E5E");
        Logger2.registerTag(BitmapDecoder.class, "37070010302F130B1F");
        Logger2.registerTag(CameraCapturer.class, "370700103033170C0A1D273E0A13150E5D");
        Logger2.registerTag(PasswordStore.class, "37A59C0CCC1FFB6CC20A1FCB01");
        Logger2.registerTag(FingerprintActivity.class, "210601033A1506150601101E04020E19061026");
        Logger2.registerTag(LockingScreenManager.class, "2B0E1A0A3C0F3A080C040D31003508011B16300B1A021D");
        Logger2.registerTag(AppLockingActivity.class, "261F1F2830041D0E0108253C131F11061B1D");
        Logger2.registerTag(LockingScreenLauncher.class, "260C1B0D290E021E230007340E18003C0C163A0218");
        Logger2.registerTag(FloatWindowLockingScreen.class, "210300052B301F090B00131308150C0601030C0404020A01");
        Logger2.registerTag(LockAppsManager.class, "341A08033A14023300230B3C0C3508011B16300B1A021D");
        Logger2.registerTag(LockManager.class, "261F1F2830041D240001102D081A0B0A1D");
        Logger2.registerTag(BreakInManager.class, "251D0A05342E1826030A162B143508011B16300B1A021D");
        Logger2.registerTag(ConfigChangeController.class, "240001023600350F0E01033A2419091B1D0B330B1315");
        Logger2.registerTag(AppLockManager.class, "261F1F2830041D2201080D3102");
        Logger2.registerTag(PhoneStateReceiver.class, "261F1F2830041D3707000A3A24170B033D013C021F110A1D");
        Logger2.registerTag(AppUsageMonitor.class, "261F1F2930091F13001D2F3A15180203");
        Logger2.registerTag(CleanLockedAppDBJobIntentService.class, "24030A05312B1904040A001E1706232D250B3D2E18130A01100C020411060C01");
        Logger2.registerTag(AppLockService.class, "261F1F2830041D2A00010D2B0804340A1D12360413");
        Logger2.registerTag(AppLockAdapter.class, "261F1F2830041D261F1F2D2B021B142E0B052F131315");
        Logger2.registerTag(AppSectionAdapter.class, "261F1F2830041D2E1B0A092C2612061F1B012D");
        Logger2.registerTag(BreakInAlertAdapter.class, "251D0A05342E1826030A162B22120E1B230D2C1337030E1F103A15");
        Logger2.registerTag(BriroRiaPresenter.class, "23061C032A0E0502230007343704021C0A0A2B0204");
        Logger2.registerTag(ChooseLockPatternActivity.class, "2407000B2C023A080C04343E1302021D01253C131F11061B1D");
        Logger2.registerTag(BaseLockActivity.class, "261F1F2830041D340A0C112D0234061C0A253C131F11061B1D");
        Logger2.registerTag(ChooseLockPinActivity.class, "2407000B2C023A080C0434360937041B061236130F");
        Logger2.registerTag(AppLockBaseActivity.class, "2400010236151B2B000C0F1E04020E19061026");
        Logger2.registerTag(AppLockAppListFragment.class, "261F1F2830041D261F1F28361402211D0E0332021813");
        Logger2.registerTag(PatternLockViewFixed.class, "370E1B103A15182B000C0F090E131029061C3A03");
        Logger2.registerTag(LockScreenView.class, "2B000C0F36091131060A13");
        Logger2.registerTag(AlertImageKey.class, "261F1F");
        Logger2.registerTag(AppItem.class, "2B000C0F3A0337171F");
        Logger2.registerTag(LockDatabase.class, "2B000C0F3A0337171F1C203E08");
        Logger2.registerTag(MarginAdjuster.class, "261F1F2830041D2A0E0105380204");
        Logger2.registerTag(BatteryInfo.class, "250E1B103A150F2A00010D2B0804240001102D081A0B0A1D");
        Logger2.registerTag(ContextHolder.class, "330000083D0604240001102D081A0B0A1D");
        Logger2.registerTag(ToolbarManager.class, "330000083D06042A0E0105380204");
        Logger2.registerTag(ClipboardMonitor.class, "240306143D0817150B2205310611021D2C0B311304080303012D");
        Logger2.registerTag(ClipboardManagerPresenter.class, "240306143D0817150B2205310611021D3F163A1413091B0A16");
        Logger2.registerTag(ClearWebBrowserHistoriesService.class, "24030A052D3013052D1D0B281413152706172B08040E0A1C373A15000E0C0A");
        Logger2.registerTag(WebBrowserPresenter.class, "300A0D262D0801140A1D342D020502011B012D");
        Logger2.registerTag(WebBrowserBookmarkPresenter.class, "300A0D262D0801140A1D2630081D0A0E1D0F0F1513140A01103A15");
        Logger2.registerTag(BrowserBottomBar.class, "251D00132C020425001B10300A34061D");
        Logger2.registerTag(DailyReportAlarm.class, "261F1F203606041E2C000A2B15190B030A16");
        Logger2.registerTag(DeleteFilesTask.class, "350A020B2902340E08290D330205261C160A3C33171404");
        Logger2.registerTag(FindElviFenTask.class, "210601001D0E11210603012C26051E010C303E141D");
        Logger2.registerTag(RecycleBinManager.class, "25060822360B13142C000A2B15190B030A16");
        Logger2.registerTag(ScanElviFenPresenter.class, "340C0E0A1D0E11210603012C3704021C0A0A2B0204");
        Logger2.registerTag(FindEmptyFoldersTask.class, "210601001A0A061316290B330313152E1C1D310422061C04");
        Logger2.registerTag(EmptyFolderScanner.class, "22021F102621190B0B0A160C041709010A16");
        Logger2.registerTag(EmptyFolderMainPresenter.class, "22021F102621190B0B0A1612061F093F1D012C0218130A1D");
        Logger2.registerTag(RecommendAppsPresenter.class, "22292C263E141330061B0C0F151901060301160337041B061236130F");
        Logger2.registerTag(MireRiaReminder.class, "2D1A010F1C0B130601210B2B0E100E0C0E10360818350A020D31033F130A02");
        Logger2.registerTag(NewsReminder.class, "290A18171108020E0906073E131F08013D01320E1803261B0132");
        Logger2.registerTag(AppLockReminder.class, "261F1F2830041D29001B0D390E15061B060B3135130A0601001613130A");
        Logger2.registerTag(NotificationReminder.class, "29001B0D390E15061B060B3135130A0601003A153508011B16300B1A021D");
        Logger2.registerTag(InstalledAppScanner.class, "370A1D093614050E0001293E0917000A1D27300902150003083A15");
        Logger2.registerTag(MoveToRecycleBinTask.class, "24030A0531211F0B0A2E17260915330E1C0F");
        Logger2.registerTag(RecycleBinSource.class, "210603010D02151E0C03011D0E18240001102D081A0B0A1D");
        Logger2.registerTag(RecycleBinDeleteTask.class, "30070E102C2606172C03013E0913152C000A2B15190B030A16");
        Logger2.registerTag(JunkMediaAdapter.class, "30070E102C2606172602053802200E0B0A0B1E0317171B0A16");
        Logger2.registerTag(WhatsAppJunkAdapter.class, "30070E102C260617220A172C0611022E0B052F131315");
        Logger2.registerTag(FileRecycleBinPresenter.class, "210603010D02151E0C03011D0E18371D0A173A0902021D");
        Logger2.registerTag(WhatsAppCleanerJunkMessagePresenter.class, "30070E102C2606172C03013E091315251A0A342A13141C0E033A3704021C0A0A2B0204");
        Logger2.registerTag(WhatsAppCleanerDeveloperActivity.class, "30070E102C2606172C03013E0913152B0A123A0B19170A1D253C131F11061B1D");
        Logger2.registerTag(WhatsAppCleanerJunkMessageActivity.class, "30070E102C2606172C03013E091315251A0A342A13141C0E033A26151306190D2B1E");
        Logger2.registerTag(CleanFileRecycleBinJobIntentService.class, "24030A0531351304160C083A251F092906083A2D19052601103A0902340A1D12360413");
        Logger2.registerTag(ListHeaderHolder.class, "210603010D02151E0C03011D0E18230E00");
        Logger2.registerTag(AppFileInfo.class, "210A0E102A1513143D00112B0204");
        Logger2.registerTag(LogMessageHelper.class, "290E1B0D29023A0E0D270133171315");
        Logger2.registerTag(MediaScanner.class, "2A0A0B0D3E3402081D0A2C3A0B06021D");
        Logger2.registerTag(CloudScanner.class, "3323390D2D1205340C0E0A310204");
        Logger2.registerTag(VirusScanManager.class, "31061D112C341506012C0B311304080303012D");
        Logger2.registerTag(BatteryCardManager.class, "3307060A342620261F06");
        Logger2.registerTag(BatteryCardItem.class, "3307060A342620240001102D081A0B0A1D");
        Logger2.registerTag(AppLockEntry.class, "260B1C363A0A19130A2C0B31011F00270A082F0204");
        Logger2.registerTag(RealtimeMonitorReceiver.class, "350E0227300902150003083A15");
        Logger2.registerTag(ScanCompleteReceiver.class, "290A1B1330151D240001102D081A0B0A1D");
        Logger2.registerTag(GuideController.class, "370A1D0230151B24030A053126151306190D2B1E");
        Logger2.registerTag(GuideHelper.class, "250E1C010C0417092E0C1036111F1316");
        Logger2.registerTag(CommonUtils.class, "32263A10360B05");
        Logger2.registerTag(BatteryStatusReader.class, "250E1B103A150F321B06082C");
        Logger2.registerTag(BitmapUtils.class, "25061B093E17220800030F3613");
        Logger2.registerTag(AppBuildUtils.class, "261F1F312B0E1A14");
        Logger2.registerTag(PrefsStore.class, "370E0C0F3E001333002105320222060D03011B0619");
        Logger2.registerTag(TaskResultFragment.class, "330E1C0F0D020512031B222D06110A0A0110");
        Logger2.registerTag(TaskResultCardController.class, "330E1C0F0D020512031B273E15122A0A1C173E0013230E1B051C0818131D0008330204");
        Logger2.registerTag(CardController.class, "260B1C273E151231060A13");
        Logger2.registerTag(MainPageHelper.class, "370E1B0C17021A170A1D");
        Logger2.registerTag(NotificationSettingHelper.class, "261F1F2A30131F01060C052B0E19092306172B0218021D3C012D111F040A");
        Logger2.registerTag(SettingsPresenter.class, "340A1B10360911143F1D012C0218130A1D");
        Logger2.registerTag(NotificationSettingActivity.class, "29001B0D390E15061B060B313413131B060A3826151306190D2B1E");
        Logger2.registerTag(SpeedTestState.class, "290A1B1330151D341F0A013B3313141B2C0B311304080303012D");
        Logger2.registerTag(GameInstallHandler.class, "200E02011E14050E1C1B05311326060C0405380233110A0110130E05130A01012D");
        Logger2.registerTag(GameAppStore.class, "200E02011E14050E1C1B0531133508011B16300B1A021D");
        Logger2.registerTag(GameAppTouchCallback.class, "350A020B29023106020A363A040F04030A16090E1310261B01323319120C072C3A0B06021D");
        Logger2.registerTag(SelmeMexMainPresenter.class, "200E02011D0819141B2205360926150A1C0131131315");
        Logger2.registerTag(RemoveGamePresenter.class, "350A020B29023106020A342D020502011B012D");
        Logger2.registerTag(AddGamePresenter.class, "260B0B233E0A13371D0A173A0902021D");
        Logger2.registerTag(RemoveGameActivity.class, "350A020B29023106020A253C131F11061B1D");
        Logger2.registerTag(AddGameActivity.class, "260B0B233E0A13260C1B0D290E021E");
        Logger2.registerTag(PersistStore.class, "290A18171C0818131D0008330204");
        Logger2.registerTag(PushNewsStore.class, "290A18171C08180106082C301402");
        Logger2.registerTag(NetworkHelperPresenter.class, "241F1A27300902150003083A15");
        Logger2.registerTag(ConfigEntry.class, "21030E17370B1F00071B2D321722061D08012B2A");
        Logger2.registerTag(ConfigStore.class, "21030E17370B1F00071B");
        Logger2.registerTag(JunkCheckCallback.class, "370E0C0F3E00133300210532023508011B16300B1A021D");
        Logger2.registerTag(JunkCheckTask.class, "340C0E0A1E1706290E02010B06050C");
        Logger2.registerTag(MireRiaTask.class, "24030A0531331714042E17260915330E1C0F");
        Logger2.registerTag(EmptyFolderCleanTask.class, "24030A0531221B171B1622300B12021D1C252C1E18043B0E1734");
        Logger2.registerTag(PatternStore.class, "2D1A010F1C0B1306010A16");
        Logger2.registerTag(JunkSubTask.class, "2D1A010F190E18030A1D3336131E370E1B103A1518");
        Logger2.registerTag(AppPackageListener.class, "2D1A010F1C0B1306013F053C0C17000A2A123A09022B061C103A091315");
        Logger2.registerTag(AppLabelResolver.class, "2D1A010F0F0602130A1D0A1C0818131D0008330204");
        Logger2.registerTag(PackageSizeJunkScanner.class, "200E03083A150F33071A093D09170E032511310C25040E010A3A15");
        Logger2.registerTag(MediaJunkScanner.class, "370E0C0F3E0013240E0C0C3A341506012205310611021D");
        Logger2.registerTag(MireRiaUtil.class, "261F042E2A091D340C0E0A310204");
        Logger2.registerTag(ApkJunkScanner.class, "240E0C0C3A2D0309043C073E0918021D");
        Logger2.registerTag(JunkScanner.class, "260B2511310C25040E010A3A15");
        Logger2.registerTag(PackageSizeScanner.class, "2D1A010F190E18030A1D3336131E081A1B343E1302021D01");
        Logger2.registerTag(JunkPatternScanner.class, "2D1A010F190E18032D16343E1302021D01303E141D");
        Logger2.registerTag(ScanTask.class, "2D1A010F190E18030A1D");
        Logger2.registerTag(CleanPackageToNameDBJobIntentService.class, "24030A0531371704040E033A3319290E02011B253C080D260A2B0218133C0A16290E1502");
        Logger2.registerTag(JunkAdapter.class, "2D1A010F2C2612061F1B012D");
        Logger2.registerTag(PrepareScanJunkPresenter.class, "371D0A143E1513340C0E0A1512180C3F1D012C0218130A1D");
        Logger2.registerTag(MireRiaDeveloperPresenter.class, "2D1A010F1C0B1306012B0129021A081F0A160F1513140A01103A15");
        Logger2.registerTag(ScanJunkPresenter.class, "340C0E0A1512180C3F1D012C0218130A1D");
        Logger2.registerTag(CleanupState.class, "2D1A010F1C0B1306013A10360B");
        Logger2.registerTag(ThemeLoader.class, "340700162B0403132C000A2B15190B030A16");
        Logger2.registerTag(UsageRecordView.class, "340C1D013A09050F001B27330217092C000A2B15190B030A16");
        Logger2.registerTag(RecycleBinDao.class, "340C1D013A09050F001B363A040F04030A263609320600");
        Logger2.registerTag(SimilarPhotoFinder.class, "3406020D330604370700103014300E010B012D");
        Logger2.registerTag(RecycledPhotoManager.class, "3707001030351304160C083A251F092C000A2B15190B030A16");
        Logger2.registerTag(CleanMiviMexBinJobIntentService.class, "24030A0531371E081B00363A040F04030A2636093C080D260A2B0218133C0A16290E1502");
        Logger2.registerTag(PhotoRecycleBinPresenter.class, "3707001030351304160C083A251F093F1D012C0218130A1D");
        Logger2.registerTag(SimilarPhotoMainPresenter.class, "3406020D33060437070010302A170E013F163A1413091B0A16");
        Logger2.registerTag(AlvaVelImageViewActivity.class, "3406020D33060437070010302E1B06080A32360201260C1B0D290E021E");
        Logger2.registerTag(PhotoUtils.class, "3707001030351304160C083A251F092B0E0B");
        Logger2.registerTag(MediaFileScanner.class, "250E0C0F2A1737171F2E143426051E010C303E141D");
        Logger2.registerTag(AppListFragment.class, "261F04263E041D121F2C0B311304080303012D");
        Logger2.registerTag(AppSizeScanner.class, "261F1F17160910082C000A2B15190B030A16");
        Logger2.registerTag(AppManagerPresenter.class, "261F1F293E0917000A1D342D020502011B012D");
        Logger2.registerTag(BackupPathProvider.class, "261F1F293E0917000A1D252F173A0E1C1B222D06110A0A0110");
        Logger2.registerTag(AppManagerTask.class, "24030A05312303170306073E1313210603012C26051E010C303E141D");
        Logger2.registerTag(DuplicateScanner.class, "231A1F08360417130A290D330205340C0E0A310204");
        Logger2.registerTag(DuplicateFilesMainPresenter.class, "231A1F08360417130A290D3302052A0E060A0F1513140A01103A15");
        Logger2.registerTag(AppTrafficAdapter.class, "290A1B1330151D331D0E02390E15240001102D081A0B0A1D");
        Logger2.registerTag(DataUsageManager.class, "290A1B1330151D331D0E02390E152A0E0105380204");
        Logger2.registerTag(NetworkUsageReader.class, "290A1B1330151D331D0E02390E15260B0E142B0204");
        Logger2.registerTag(NetworkTrafficMainPresenter.class, "290A1B1330151D331D0E02390E152A0E060A0F1513140A01103A15");
        Logger2.registerTag(AntivirusIgnoreStore.class, "261F1F302D061001060C372A0A1B061D16");
        Logger2.registerTag(SingleAppScanTask.class, "26011B0D290E04121C3C073E0937171F2E17260915330E1C0F");
        Logger2.registerTag(VirusScanner.class, "33071D013E1325040E010A3A15");
        Logger2.registerTag(PatternUpdater.class, "26011B0D290E04121C2C0B311304080303012D");
        Logger2.registerTag(AppInstallReceiver.class, "26011B0D290E04121C3F053C0C17000A2A123A09022B061C103A091315");
        Logger2.registerTag(ThreatAdapter.class, "33071D013E1305350A1C1133133F130A02253B0606130A1D");
        Logger2.registerTag(AntivirusMainPresenter.class, "26011B0D290E04121C2205360926150A1C0131131315");
        Logger2.registerTag(AntivirusAppsPresenter.class, "26011B0D290E04121C3C0D31001A022E1F140F1513140A01103A15");
        Logger2.registerTag(AntivirusIgnoreListMainPresenter.class, "26011B0D290E04121C2603310804022306172B2A170E013F163A1413091B0A16");
        Logger2.registerTag(AdsManager.class, "260B1C252F173202030A033E1313");
        Logger2.registerTag(TelsaRaManager.class, "2B000E0012061806080A16");
        Logger2.registerTag(NotificationRecorder.class, "29001B0D390E15061B060B31241A020E0127300902150003083A15");
        Logger2.registerTag(NotificationAccessHelper.class, "29001B0D390E15061B060B312615040A1C1717021A170A1D");
        Logger2.registerTag(NotificationManageDao.class, "29001B0D390E15061B060B312F130B1F0A16");
        Logger2.registerTag(TelsaRaListenerHelper.class, "29001B0D390E15061B060B31241A020E012836140202010A16");
        Logger2.registerTag(SyncNCConfigJobIntentService.class, "341601071124350801090D382D19052601103A0902340A1D12360413");
        Logger2.registerTag(NotificationSummaryLoader.class, "350A0C1D3C0B1315390601282E0202023B0B2A041E2F0A03143A15");
        Logger2.registerTag(NotificationCleanSettingPresenter.class, "29001B0D390E15061B060B31241A020E01373A13020E0108342D020502011B012D");
        Logger2.registerTag(NotificationCleanMainPresenter.class, "29001B0D390E15061B060B31241A020E01293E0E18371D0A173A0902021D");
        Logger2.registerTag(TelsaRaSettingActivity.class, "29001B0D390E15061B060B31241A020E01373A13020E0108253C131F11061B1D");
        Logger2.registerTag(TelsaRaGuideActivity.class, "29001B0D390E15061B060B31241A020E01232A0E12022E0C1036111F1316");
        Logger2.registerTag(UsageReportPresenter.class, "2D1A010F1108020E0906073E131F0801260A3908320600");
        MultiDex.install(this);
    }

    /**
     * Reads the "language" string from the private preferences file "main" (mode 0). When the key
     * is missing, or no preferences object comes back, null is passed to LocaleUtils.parseLocale,
     * and that method decides which Locale is returned.
     */
    @Override
    public final Locale getLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
        return LocaleUtils.parseLocale(sharedPreferences != null ? sharedPreferences.getString("language", null) : null);
    }

    /**
     * Static so the whole start-up sequence can run against the given application. Order matters:
     * the superclass onCreate runs before instance is published, the main-process block runs
     * before crash, event bus and logging setup, and the lifecycle callbacks' onCreate comes last.
     * On a first start or an upgrade, onInstall or onUpgrade therefore reaches each callback
     * before its onCreate.
     */
    public static void performOnCreate(MainApplication mainApplication) {
        mainApplication.getBaseContext();
        Logger2 appUtilsLog = AppUtils.log;
        int defaultResult = SettingsActivity.DEFAULT_RESULT;
        AppCompatDelegate.getDefaultNightMode();
        // A static method cannot call super.onCreate directly, so it goes through the private
        // superOnCreate helper.
        mainApplication.superOnCreate();
        // From here on getInstance returns this object, including to any code reached from the
        // steps below.
        instance = mainApplication;
        // insertProviderAt does not add a provider whose name is already installed; it returns -1
        // instead. Removing any provider named "BC" first lets the org.bouncycastle provider below
        // be added under that name.
        Security.removeProvider("BC");
        // insertProviderAt positions start at 1, so length + 1 appends at the end with the lowest
        // priority. For example, with 6 providers this one lands at 7 and the next insert at 8, so
        // providers already installed keep being chosen first.
        Security.insertProviderAt(new BouncyCastleProvider(), Security.getProviders().length + 1);
        Security.insertProviderAt(new org.bouncycastle.jce.provider.BouncyCastleProvider(), Security.getProviders().length + 1);
        // Runs in every process of the app, before the main-process check, so each process can be
        // inspected with Stetho.
        Stetho.initializeWithDefaults(mainApplication);
        // The main-process block runs only when the current process name equals the package name.
        // Other processes skip version tracking, the receivers, the clipboard monitor, the
        // device-type flags and the notification channel.
        if (mainApplication.getPackageName().equals(DeviceUtils.getProcessName(mainApplication))) {
            PrefsStore prefsStore = AppPrefs.mainPrefs;
            // A missing value reads as the default 0, so both "never stored" and a stored value of
            // 0 or less count as a fresh install; a stored code below the installed one is an
            // upgrade. Either stores the installed version code and tells the lifecycle callbacks.
            int lastVersion = prefsStore.getInt(mainApplication, 0, "VersionCode");
            int newVersion = app.util2.AppUtils.getAppVersionCode(mainApplication);
            // Each start after the first run counts one more launch, so the whole first run
            // (its landing, return-to-app ads and reminders) reads 0.
            if (lastVersion > 0) {
                prefsStore.putInt(mainApplication, prefsStore.getInt(mainApplication, 0, "launch_times") + 1, "launch_times");
            }
            // Worked cases: a stored code of 0 with an installed code of 57 counts as a fresh
            // install and calls onInstall(57). A stored 50 counts as an upgrade and calls
            // onUpgrade(50, 57). A stored 57 matches, so nothing here runs.
            if (lastVersion < newVersion) {
                LOG.debug(lastVersion <= 0 ? "Fresh install" : "Upgrade from " + lastVersion);
                // The new code is written before the referrer request and the callbacks. If a
                // callback throws, the next start sees equal codes and does not repeat the install
                // or upgrade step.
                prefsStore.putInt(mainApplication, newVersion, "VersionCode");
                // A fresh install asks the store once for its install referrer.
                if (lastVersion <= 0) {
                    // startConnection returns at once and reports back later on the handler, so
                    // onCreate goes on without waiting for the referrer. The handler is given the
                    // client so it can use the same connection when the result arrives.
                    InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(mainApplication).build();
                    referrerClient.startConnection(new InstallReferrerHandler(mainApplication, referrerClient));
                }
                // The callback list has to be loaded before it is iterated. The same call is made
                // again before the onCreate callbacks at the end.
                mainApplication.delegateManager.ensureCallbacksLoaded();
                for (AppLifecycleCallbacks callbacks : mainApplication.delegateManager.callbacks) {
                    // Each callback receives exactly one of onInstall or onUpgrade, and all of
                    // them receive the same one for a given start.
                    if (lastVersion <= 0) {
                        callbacks.onInstall(mainApplication, newVersion);
                    } else {
                        callbacks.onUpgrade(mainApplication, lastVersion, newVersion);
                    }
                }
            }
            // Toolbar events go to a single listener on the toolbar manager singleton, which is
            // set here in the main process only.
            ToolbarManager.getInstance(mainApplication).listener = new ToolbarEventListener();
            mainApplication.fileOperations = new FileOperations(mainApplication);
            // The new cache is reset before cacheReceiver is registered, so a broadcast that
            // arrives right after registration always finds an initialised cache.
            mainApplication.fileOperations.reset();
            mainApplication.storageManager = new StorageManager(mainApplication);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
            // A filter with a data scheme matches only intents whose data has that scheme, and
            // package broadcasts carry "package:" URIs. Without this scheme the four package
            // actions above would not reach the receiver.
            intentFilter.addDataScheme("package");
            mainApplication.registerReceiver(mainApplication.cacheReceiver, intentFilter);
            // Package installs and removals reach the junk reminders through the install monitor,
            AppInstallMonitor.getInstance().callbacks.add(new AppPackageListener());
            // and to the antivirus, which counts updated apps not yet scanned and prompts a scan
            // of an app installed from outside the store.
            AppInstallMonitor.getInstance().callbacks.add(new AppInstallReceiver());
            // Both callbacks are added before register, so they are in place when the monitor
            // starts listening.
            AppInstallMonitor.getInstance().register(mainApplication);
            // A separate filter is needed because LOCALE_CHANGED carries no data, and a filter
            // with a data scheme never matches an intent without data. These broadcasts take the
            // reset branch of cacheReceiver.
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("android.intent.action.LOCALE_CHANGED");
            mainApplication.registerReceiver(mainApplication.cacheReceiver, intentFilter2);
            // Each Wi-Fi connect runs the Wi-Fi security check off the main thread: a white-listed or
            // recently checked network is skipped, another one gets the Wi-Fi security reminder.
            mainApplication.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The Wi-Fi state broadcast puts its NetworkInfo under the "networkInfo"
                    // extra. A missing extra or a network that is not connected is ignored, so
                    // only connects start the background task.
                    NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                    if (networkInfo != null && networkInfo.isConnected()) {
                        ThreadPools.executor.execute(new androidx.profileinstaller.whhQzVhJ_2(context, 1));
                    }
                }
            }, new IntentFilter("android.net.wifi.STATE_CHANGE"));
            // The clipboard history is kept unless the user turned it off.
            ClipboardMonitor clipboardMonitor = ClipboardMonitor.getInstance(mainApplication);
            // The monitor singleton is created either way, but it listens only when the setting
            // allows it.
            if (ClipboardMonitor.isEnabled()) {
                clipboardMonitor.startListening();
            }
            // The app diary's daily report is on unless the user turned it off.
            if (mainApplication.getSharedPreferences("app_diary", 0).getBoolean("daily_report_enabled", true)) {
                DailyReportAlarm.getInstance(mainApplication).scheduleDailyReport();
            }
            // Mode type 4 is the platform's television UI mode. Either a television mode or the
            // feature named by AppUtils.fireTvFeature sets isTelevision.
            UiModeManager uiModeManager = (UiModeManager) mainApplication.getSystemService("uimode");
            boolean hasSystemFeature = mainApplication.getPackageManager().hasSystemFeature(AppUtils.fireTvFeature);
            isTelevision = uiModeManager.getCurrentModeType() == 4 || hasSystemFeature;
            isTvLikeDevice = AppUtils.isWatch(mainApplication);
            // Notification channels exist only from API level 26, so on older platforms the
            // channel setup is skipped.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager notificationManager = (NotificationManager) mainApplication.getSystemService("notification");
                // The channel is built only when PlatformUtils finds no default channel, so a
                // channel that already exists, with any user changes to it, is left untouched.
                if (PlatformUtils.getDefaultChannel(notificationManager) == null) {
                    // All settings are applied to the channel object before
                    // createNotificationChannel, because the platform fixes most channel settings
                    // once the channel has been created.
                    NotificationChannel notificationChannel = PlatformUtils.createDefaultChannel();
                    PlatformUtils.setLockscreenVisible(notificationChannel);
                    ChannelFactory.setChannelDescription(notificationChannel);
                    NotificationChannels.enableLights(notificationChannel);
                    ChannelSettingsUtils.clearChannelSound(notificationChannel);
                    ChannelSettingsUtils.disableBadge(notificationChannel);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            // Tells the audio player singleton which service class to use for playback, in the
            // main process only.
            AudioPlayer.getInstance(mainApplication).serviceClass = AudioPlayerService.class;
        }
        // From here on the steps run in every process, whether or not the main-process block above
        // ran.
        ApplicationDelegateManager delegateManager = mainApplication.delegateManager;
        if (AppBuildUtils.isDebug()) {
            // Starts from the current thread policy, so the detections it already has are kept. In
            // debug builds it adds disk read, disk write and network detection, and only logs
            // violations.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        }
        ComponentRegistry.register(delegateManager.context);
        // Release builds turn on Crashlytics collection here; debug builds leave the collection
        // setting as it was.
        if (!AppBuildUtils.isDebug()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
        CrashReporter crashReporter = CrashReporter.getInstance();
        androidx.core.content.nvJULBLc_2 crashListener = new androidx.core.content.nvJULBLc_2(1);
        // The first listener is kept. A later init call only logs an error and leaves the existing
        // listener in place.
        if (crashReporter.listener == null) {
            crashReporter.listener = crashListener;
        } else {
            CrashReporter.logger.error("Avoid to call init() method multi times", null);
        }
        // Install the default message bus with the app's subscriber indexes
        try {
            EventBusBuilder builder = EventBus.builder();
            // With strict verification off, EventBus does not throw for subscriber methods that
            // fail its checks.
            builder.strictMethodVerification(false);
            // A separate SubscriberIndex instance from the one handed to DelegateConfig during
            // attachBaseContext.
            SubscriberIndex appIndex = new SubscriberIndex();
            // The app's own index is always added first. The whitelist's default index is added
            // after it, only when one is present.
            builder.addIndex(appIndex);
            SubscriberInfoIndex subscriberIndexProvider = delegateManager.whitelist.defaultIndex;
            if (subscriberIndexProvider != null) {
                builder.addIndex(subscriberIndexProvider);
            }
            // The default bus may be set only once. If another default already exists, the
            // exception is caught below, only logged, and that existing bus stays in use. The
            // library makes the check and the assignment under its class lock, so two threads
            // cannot both install a default.
            builder.installDefaultEventBus();
        } catch (EventBusException e) {
            // A failure here is only logged, so start-up continues with whatever default bus
            // EventBus already has.
            Log.e("ApplicationDelegateManager", "Fail to initWhiteList EventBus", e);
        }
        if (AppBuildUtils.isDebug()) {
            Logger2.strictTags = true;
        }
        // These assignments set the final logger state: default tag "Ora", strict tags off, mode 0
        // and backend on. Because fileLogEnabled ends up true, the block below always runs.
        Logger2.defaultTag = "Ora";
        Logger2.fileLogEnabled = false;
        Logger2.strictTags = false;
        Logger2.logMode = 0;
        Logger2.fileLogEnabled = true;
        // Set up the log backend
        if (Logger2.fileLogEnabled) {
            LogConfig.Builder configBuilder = new LogConfig.Builder();
            // Integer.MIN_VALUE is the lowest int, so no log level number falls below this
            // configured minimum.
            configBuilder.logLevel = Integer.MIN_VALUE;
            configBuilder.tag = "Ora";
            LogConfig logConfig = configBuilder.build();
            // A single printer is used: a LineLogger constructed with 1, wrapped in the
            // PrinterGroup below.
            LogPrinter[] printers = {new LineLogger(1)};
            // A second initialisation only warns. The lines after still overwrite the config, the
            // printer group and the writer.
            if (LogFacade.initialized) {
                PlatformLog.current.warnAlreadyInitialized();
            }
            LogFacade.initialized = true;
            LogFacade.config = logConfig;
            // The same PrinterGroup is set on LogFacade and on the writer, so both send output to
            // the same printers.
            PrinterGroup printerGroup = LogFacade.printer = new PrinterGroup(printers);
            LogWriter logWriter = new LogWriter();
            logWriter.config = logConfig;
            logWriter.printer = printerGroup;
            LogFacade.writer = logWriter;
        }
        // The level is read from the debug preference through the delegate's context after the
        // backend is in place: 1 when debug is enabled, 4 otherwise.
        Logger2.setLogLevel(!AppPrefs.isDebugEnabled(delegateManager.context) ? 4 : 1);
        // The manager's logger is replaced only after Logger2's tag, mode and level settings above
        // are final.
        ApplicationDelegateManager.LOG = new Logger2("ApplicationDelegateManager");
        Context context = delegateManager.context;
        // The onCreate callbacks use the same main-process test as the earlier block, so other
        // processes never call them.
        if (context.getPackageName().equals(DeviceUtils.getProcessName(context))) {
            delegateManager.ensureCallbacksLoaded();
            for (AppLifecycleCallbacks callbacks : delegateManager.callbacks) {
                // The cast holds because the manager was built during attachBaseContext with this
                // application as its context. A manager created earlier with some other context
                // would not meet that.
                Application application = (Application) delegateManager.context;
                callbacks.onCreate(application);
            }
        }
    }

    @Override
    public final void onCreate() {
        // The log line and the DexBridge hook run before any of this class's own start-up work.
        Logger.d("SafeDK|SafeDK: App> Lfileexplorer/application/MainApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // All of the start-up work lives in the static performOnCreate, which receives this
        // application.
        performOnCreate(this);
    }

    /**
     * Gives the static performOnCreate a way to reach Application.onCreate through
     * BaseApplication, since super cannot be used from a static method.
     */
    private void superOnCreate() {
        super.onCreate();
    }

    /**
     * An unstable client lets the caller survive a crash of the provider's process. A null client,
     * when no provider answers for the authority, becomes a RemoteException whose message ends
     * with the authority. The caller owns the returned client and has to release or close it.
     */
    public static ContentProviderClient acquireUnstableProviderClient(ContentResolver contentResolver, String str) throws RemoteException {
        ContentProviderClient contentProviderClient = contentResolver.acquireUnstableContentProviderClient(str);
        if (contentProviderClient == null) {
            throw new RemoteException(LogMessages.concatStrings("Failed to acquire provider for ", str));
        }
        Logger2 appUtilsLog = AppUtils.log;
        // Below API level 28 the client's setDetectNotResponding method is called through
        // reflection with 20000 ms, a 20-second limit. From API 28 on this step is skipped.
        if (Build.VERSION.SDK_INT < 28) {
            try {
                // The method is looked up by name with a long parameter. If the lookup or the call
                // fails, the stack trace is printed and the client is still returned.
                contentProviderClient.getClass().getMethod("setDetectNotResponding", long.class).invoke(contentProviderClient, 20000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentProviderClient;
    }

    static {
        // Runs once when the class loads, before attachBaseContext, so AppCompat can inflate
        // vector drawables from resources across the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
