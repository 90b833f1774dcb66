/*
 * Routes callbacks from many listener interfaces through one class: each instance holds a target
 * object and an integer kind, and whichever interface method fires casts target to the type it
 * expects for that kind and performs one small action. Most handlers serve developer and settings
 * screens, where they open activities, show dialogs, toggle SharedPreferences flags and reload
 * lists. Others clean a SQLite event log, reschedule stored jobs, notify player listeners, or
 * finish a remote-config activation by clearing cached data, updating experiments and publishing
 * rollout state. A target of the wrong type fails with ClassCastException at the cast. Activity
 * launches go through startActivityLogged, which logs before starting and ignores a null intent.
 */
package app.debug

import actions.ActionListener
import abt.ExperimentException
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import buttons.ActionButton
import clean.lib.ads.AdsDebugActivity
import clean.lib.antivirus.ui.activity.AntivirusDeveloperActivity
import clean.lib.appdiary.ui.presenter.YearlyAppUsagePresenter
import clean.lib.applock.ui.activity.AppLockDeveloperActivity
import clean.lib.appmanager.ui.presenter.AppManagerPresenter
import clean.lib.battery.ui.activity.BatteryDeveloperActivity
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity
import clean.lib.mireria.ui.activity.MireRiaDeveloperActivity
import clean.lib.main.ui.activity.developer.DeveloperActivity
import clean.lib.main.ui.activity.developer.LicenseDeveloperActivity
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity
import clean.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity
import clean.lib.main.ui.activity.developer.PermissionsDeveloperActivity
import clean.lib.main.ui.activity.developer.PushDeveloperActivity
import clean.lib.news.ui.activity.NewsDeveloperActivity
import clean.lib.screencheck.ui.view.PaletteView
import clean.lib.similarphoto.ui.activity.AlvaVelDeveloperActivity
import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity
import cleanup.ClearTasks
import clicks.ClickHandler
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.S0
import com.ironsource.ar
import com.ironsource.jd
import com.ironsource.jh
import com.ironsource.mediationsdk.p
import com.ironsource.nd
import com.ironsource.rc
import com.ironsource.sc
import com.ironsource.sdk.controller.v
import com.safedk.android.utils.Logger
import com.welvelix.common.ui.view.TitleBar
import com.vungle.ads.internal.platform.AndroidPlatform
import app.remoteconfig.RemoteConfigHelper
import contract.AppManagerView
import controls.ControlPanel
import dialogs.DialogHelper
import dispatch.PairRunnable
import eventstore.LogEventStore
import fileexplorer.activity.DecompressActivity
import app.frc.RemoteConfigClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import firebaseconfig.RemoteConfigException
import io.reactivex.functions.Consumer
import hosts.PageHost
import kotlin.jvm.internal.Ref
import io.bidmachine.media3.common.util.ListenerSet
import app.torvetor.ThinkItemView
import loaders.BackgroundLoader
import org.json.JSONException
import pages.PageFragment
import player.PlaybackInfo
import player.Player
import player.PlayerController
import player.PlayerState
import results.ResultHandler
import runnables.TargetRunnable
import scheduling.SchedulerInitializer
import sync.SyncGuard
import app.util2.CollectionUtils2
import app.cache.key.KeyHolder
import contract.ContextHolder
import selection.BaseSelectionAdapter

// One callback object for many call sites; kind selects which action runs on target.
class DebugActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActionListener,
    BaseSelectionAdapter.SelectionChangeListener,
    AppManagerPresenter.LoadTask.Listener,
    ThinkItemView.OnItemClickListener,
    TitleBar.TitleClickListener,
    TitleBar.MenuItemClickListener,
    PaletteView.PaletteListener,
    ListenerSet.Event,
    DialogHelper.Listener,
    Function<Any?, Any?>,
    SyncGuard.Section,
    LogEventStore.Function,
    Consumer<Any?>,
    ClickHandler.Listener,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    p.c,
    sc,
    nd,
    DecompressActivity.DecompressTask.Listener,
    app.titlebar.ActivityOverlay.ShowcaseCallback {

    /**
     * Kind 11 forwards to the ControlPanel's listener; every other kind assumes the target is an
     * ActionButton, so a new kind with a different target needs its own branch before the else.
     */
    override fun onAction() {
        when (kind) {
            11 -> (target as ControlPanel).listener.handle()
            else -> (target as ActionButton).callback.handle()
        }
    }

    /**
     * Only i2 selects the action; i is not read. Kind 3 serves the battery developer screen and
     * every other kind the main developer screen; ids with no branch do nothing.
     */
    override fun onItemClick(i: Int, i2: Int) {
        when (kind) {
            3 -> {
                val activity = target as BatteryDeveloperActivity
                if (i2 == 3) {
                    // Reads the stored debug battery percent, falling back to 20 when the key is
                    // absent, and hands it to the dialog as currentNumber so the dialog opens on
                    // the current value.
                    val currentNumber = activity.getSharedPreferences("battery", 0)?.getInt("debug_battery_percent", 20) ?: 20
                    val fragment = BatteryDeveloperActivity.PercentDialogFragment()
                    val arguments = Bundle()
                    arguments.putInt("currentNumber", currentNumber)
                    fragment.setArguments(arguments)
                    fragment.show(activity.getSupportFragmentManager(), "BatteryLevelDialogFragment")
                }
            }

            else -> {
                val activity = target as DeveloperActivity
                when (i2) {
                    1 -> DeveloperActivity.ChangeInstallTimeDialogFragment().show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment")
                    2 -> {
                        // -1 is the fallback when no random number has been stored; the dialog
                        // receives it unchanged as currentNumber.
                        val currentNumber = activity.getSharedPreferences("main", 0)?.getInt("user_random_number", -1) ?: -1
                        val fragment = DeveloperActivity.UserRandomNumberDialogFragment()
                        val arguments = Bundle()
                        arguments.putInt("currentNumber", currentNumber)
                        fragment.setArguments(arguments)
                        fragment.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment")
                    }
                    3 -> startActivityLogged(activity, Intent(activity, MiscInfoDebugActivity::class.java))
                    8 -> {
                        // A fetch is requested only once the helper reports ready; otherwise a
                        // warning is logged, yet the toast and the delayed reload below still run.
                        if (RemoteConfigHelper.isReady()) {
                            RemoteConfigHelper.fetchAndActivate()
                        } else {
                            RemoteConfigHelper.logger.warn("Not ready. Skip refreshFromServer", null)
                        }
                        Toast.makeText(activity, "Refreshing Firebase Remote Config...", 0).show()
                        // The reload is not tied to fetch completion: it runs after a fixed 2000
                        // ms on the calling thread's looper, so a slower fetch leaves the list
                        // showing the previous values.
                        Handler().postDelayed({ activity.loadInfoList() }, 2000L)
                    }
                    103 -> {
                        // The toast follows the call immediately and does not check the task's
                        // outcome.
                        CollectionUtils2.executeTask(ClearTasks.ClearTask(activity))
                        Toast.makeText(activity, "Cleared!", 0).show()
                    }
                    // Throws on purpose from the click handler so the crash path can be exercised;
                    // nothing here catches it.
                    105 -> throw RuntimeException("Test crash")
                    106 -> startActivityLogged(activity, Intent(activity, PermissionsDeveloperActivity::class.java))
                    107 -> startActivityLogged(activity, Intent(activity, PushDeveloperActivity::class.java))
                    108 -> startActivityLogged(activity, Intent(activity, AdsDebugActivity::class.java))
                    206 -> {
                        // Zeroes the saved-space total, then reloads the list so the reset value
                        // appears.
                        val editor = activity.getSharedPreferences("main", 0)?.edit()
                        editor?.putLong("saved_space_sum", 0L)
                        editor?.apply()
                        activity.loadAppList()
                    }
                    207 -> {
                        // Reads the current flag (false when unset) and writes its negation, so
                        // each tap flips it; the reload then waits 500 ms.
                        val enabled = activity.getSharedPreferences("notification_clean", 0)?.getBoolean("nc_debug_enabled", false) ?: false
                        val editor = activity.getSharedPreferences("notification_clean", 0)?.edit()
                        editor?.putBoolean("nc_debug_enabled", !enabled)
                        editor?.apply()
                        Handler().postDelayed({ activity.loadAppList() }, 500L)
                    }
                    301 -> startActivityLogged(activity, Intent(activity, AppLockDeveloperActivity::class.java))
                    303 -> startActivityLogged(activity, Intent(activity, AlvaVelDeveloperActivity::class.java))
                    306 -> startActivityLogged(activity, Intent(activity, MireRiaDeveloperActivity::class.java))
                    310 -> startActivityLogged(activity, Intent(activity, LicenseDeveloperActivity::class.java))
                    311 -> startActivityLogged(activity, Intent(activity, AntivirusDeveloperActivity::class.java))
                    312 -> startActivityLogged(activity, Intent(activity, WhatsAppCleanerDeveloperActivity::class.java))
                    313 -> startActivityLogged(activity, Intent(activity, BatteryDeveloperActivity::class.java))
                    314 -> startActivityLogged(activity, Intent(activity, NotificationReminderDeveloperActivity::class.java))
                    315 -> startActivityLogged(activity, Intent(activity, NewsDeveloperActivity::class.java))
                }
            }
        }
    }

    override fun onSelectionChanged() {
        // getActivity() is null when the fragment is detached, which fails the type check and
        // drops the event; only an activity implementing AppManagerView hears about selection
        // changes.
        val activity: FragmentActivity? = (target as Fragment).getActivity()
        if (activity is AppManagerView) {
            activity.onSelectionChanged()
        }
    }

    /**
     * Kind is not consulted here or in the other single-letter overloads below; each one casts
     * target and forwards its argument to a static method on that type.
     */
    override fun a(z: Boolean): rc? {
        return jh.nvJULBLc(target as jh, z)
    }

    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val presenter = target as YearlyAppUsagePresenter
                // The emitted item is passed on as-is, and nothing is shown when the presenter has
                // no view.
                val usage = obj as KeyHolder?
                val view = presenter.view as ContextHolder?
                view?.showAppUsage(usage)
            }
            else -> {
                // Other kinds ignore the emitted value and start a fresh thread per call running
                // the loader's task 12, so repeated emissions start repeated threads.
                val loader = target as BackgroundLoader
                Thread(TargetRunnable(loader, 12)).start()
            }
        }
    }

    /**
     * Kind 13 forwards obj, cast to tl, to a static method of AppLovinNativeAdImpl; every other
     * kind treats obj as an open SQLiteDatabase.
     */
    override fun apply(obj: Any?): Any? {
        return when (kind) {
            13 -> AppLovinNativeAdImpl.whhQzVhJ(target as AppLovinNativeAdImpl, obj as tl?)
            else -> {
                val store = target as LogEventStore
                val database = obj as SQLiteDatabase
                // Empties the dropped-event table first, then stamps the upload time from the
                // store's clock; the time is concatenated straight into the SQL as a number. The
                // branch returns null because the work has no result.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + store.clock.getTime()).execute()
                null
            }
        }
    }

    override fun onMenuItemClick(view: View) {
        when (kind) {
            4 -> {
                val activity = target as ClipboardManagerActivity
                val preferences = activity.getSharedPreferences("clipboard_manager", 0)
                // The confirm-delete dialog appears when the preferences file is unavailable or
                // the feature flag is on (true when unset); with the flag off, the click does
                // nothing.
                if (preferences == null || preferences.getBoolean("clipboard_manager_enabled", true)) {
                    ClipboardManagerActivity.ConfirmDeleteDialogFragment()
                        .showSafely(activity, "ConfirmDeleteClipboardHistoryDialogFragment")
                }
            }
            9 -> {
                val activity = target as WhatsAppCleanerMainActivity
                startActivityLogged(activity, Intent(activity, FileRecycleBinActivity::class.java))
            }
            else -> {
                // Every kind other than 4 and 9 lands here and assumes a WifiSecurityMainActivity
                // target.
                val activity = target as WifiSecurityMainActivity
                startActivityLogged(activity, Intent(activity, WifiSecurityWhiteListActivity::class.java))
            }
        }
    }

    /**
     * Loads all stored contexts and schedules each one again, passing 1 as the second argument; an
     * empty store schedules nothing. The method always returns null.
     */
    override fun execute(): Any? {
        val initializer = target as SchedulerInitializer
        for (context in initializer.store.loadContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    /**
     * Called once per registered listener, with that listener as obj; kind picks which player
     * callback receives the target's current value. The else branch accepts a null PlaybackInfo.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            17 -> {
                val state = target as PlayerState
                val listener = obj as Player.Listener
                listener.onStateChanged(state.state)
            }
            18 -> {
                val controller = target as PlayerController
                (obj as Player.Listener).onControllerUpdate(controller.info)
            }
            else -> {
                val info = target as PlaybackInfo?
                (obj as Player.Listener).onPlaybackInfo(info)
            }
        }
    }

    /**
     * Kind 23 passes target and result to S0; every other kind treats the result as AppSetIdInfo
     * for AndroidPlatform.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            23 -> S0.a(target as ResultHandler?, obj)
            else -> AndroidPlatform.nvJULBLc(target as AndroidPlatform?, obj as AppSetIdInfo?)
        }
    }

    /**
     * Runs after an activation task and returns true when that task succeeded and false otherwise.
     * The follow-up steps do not change this result, because they only log their failures.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = target as RemoteConfigClient
        val activated: Boolean
        if (task.isSuccessful()) {
            // Each reset happens under its own object's lock. The cached task becomes an
            // already-completed task with a null result, and the backing file is deleted so a
            // later read finds nothing on disk.
            val cache = client.activatedCache
            synchronized(cache) {
                cache.cachedTask = Tasks.forResult(null)
            }
            val storage = cache.storage
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            val result = task.getResult() as ConfigContainer?
            if (result != null) {
                // Experiments from the activated container replace all current ones; parse and
                // update errors are logged and swallowed, and a missing updater skips this step.
                val experiments = result.dxCNPHof
                val updater = client.experimentUpdater
                if (updater != null) {
                    try {
                        updater.replaceAllExperiments(RemoteConfigClient.toExperimentList(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val publisher = client.rolloutsPublisher
                try {
                    // Builds one state from the container and queues a separate runnable per
                    // subscriber on the publisher's executor, so delivery is asynchronous. A
                    // RemoteConfigException logs and stops publishing without touching the return
                    // value.
                    val state = publisher.stateFactory.create(result)
                    for (subscriber in publisher.subscribers) {
                        publisher.executor.execute(PairRunnable(20, subscriber, state))
                    }
                } catch (e: RemoteConfigException) {
                    Log.w("FirebaseRemoteConfig",
                            "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e)
                }
            } else {
                // A null container is still counted as a successful activation.
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }

    override fun onTitleClick() {
        // Same detach rule as selection changes: the action reaches the hosting activity only when
        // that activity implements PageHost.
        val fragment: Fragment = target as PageFragment
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity is PageHost) {
            activity.onPageAction()
        }
    }

    override fun a(jd: jd?) {
        v.whhQzVhJ(target as v, jd)
    }

    override fun a(s: String?) {
        ar.nvJULBLc(target as Ref.ObjectRef<*>, s)
    }

    companion object {
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // Logs the launch before checking the intent, so a null intent is still logged but
            // starts nothing; every caller above passes an activity as the context.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
