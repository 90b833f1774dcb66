/*
 * Builds a notification settings screen with four rows: a toolbar entry that opens another screen,
 * a junk-reminder frequency row that opens a choice dialog, and switches for app-install and
 * app-uninstall reminders. buildItemList reads current values from the "notification_reminder"
 * preferences (opened through NotificationReminder's context) and from remote config. It wraps the
 * rows in a new BaseListAdapter kept in itemAdapter, and onStart later looks up row 99 in that
 * adapter to show its on/off text. Clicks and switch flips go through two shared listeners that
 * branch on row id, write preferences and log analytics. Two nested dialog fragments store a
 * chosen index and call buildItemList on the host so the rows reread their values.
 */
package clean.lib.main.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.Analytics;
import app.core.Logger2;
import app.dialog.FinishActivityClickListener;
import app.dispatch2.NotificationReminder;
import app.remoteconfig.RemoteConfig;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.toolbar.ToolbarSettings;
import app.ui.BaseActivity2;

import clean.lib.toolbar.ui.activity.ToolbarSettingActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ListItem;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationSettingActivity extends BaseActivity2 {
    public static final Logger2 logger = Logger2.forClass(NotificationSettingActivity.class);
    /**
     * Replaced on every buildItemList call; onStart depends on it already holding the row with id
     * 99, which holds because onCreate builds the list before onStart runs.
     */
    public BaseListAdapter itemAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_setting);
        final TitleBar titleBar = findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_setting);
        configure.setBackClickListener(new FinishActivityClickListener(this));
        titleBar.titleElevation = 0.0F;
        configure.apply();

        // Must run here and not later: onStart reads itemAdapter, and Android calls onStart after
        // onCreate, so the adapter is never null there.
        buildItemList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Id 99 is the toolbar row made in buildItemList, so the cast holds. Doing this in onStart
        // means the text is refreshed each time the user comes back from ToolbarSettingActivity.
        final OperationItemView item = (OperationItemView) itemAdapter.findItemById(99);
        final String enabledText = ToolbarSettings.isToolbarEnabled(this) ? getString(R.string.th_torvetor_item_toggle_on) :
                getString(R.string.th_torvetor_item_toggle_off);
        item.setValue(enabledText);
    }

    /**
     * Rebuilds every row from current stored values and swaps in a fresh adapter. It is called
     * from onCreate, from the 101 switch branch and from both dialogs after a choice, so it must
     * stay free of side effects beyond reading state and resetting the list. It does not fill in
     * the toolbar row's value; only onStart does that.
     */
    public final void buildItemList() {
        final List<ThinkItemView> items = new ArrayList<>();

        String title = getString(R.string.title_toolbar);
        OperationItemView toolbarSetting = new OperationItemView(this, 99, title);
        toolbarSetting.setThinkItemClickListener(itemClickListener);
        items.add(toolbarSetting);

        title = getString(R.string.title_junk_reminder_frequency);
        OperationItemView reminderFrequencySetting = new OperationItemView(this, 100,
                title);
        // The stored frequency is an index into this label array, the same array the frequency
        // dialog lists, so a stored index and a dialog position name the same choice.
        final String[] frequencyDescList = getResources().getStringArray(R.array.desc_junk_reminder_frequency);
        SharedPreferences reminderPrefs = NotificationReminder.getInstance(this).context
                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
        // Falls back to index 1 when the preferences object is null or the key has never been
        // written.
        int frequency = reminderPrefs == null ? 1 : reminderPrefs.getInt("frequency_junk_clean_reminder", 1);
        // Only the upper bound is checked. With a four-entry array, stored values 0 to 3 pick a
        // label, while 4 logs the error and leaves the row without a comment.
        if (frequency <= frequencyDescList.length - 1) {
            reminderFrequencySetting.setComment(frequencyDescList[frequency]);
        } else {
            logger.error("frequencyIdx out of bounds!", null);
        }
        reminderFrequencySetting.setThinkItemClickListener(itemClickListener);
        items.add(reminderFrequencySetting);

        title = getString(R.string.title_junk_clean_reminder_app_install);
        // The install switch takes its state from NotificationReminder, while the uninstall switch
        // below reads the preference file directly; toggleListener writes both to the
        // "notification_reminder" file.
        boolean enabled = NotificationReminder.getInstance(this).isApkInstallReminderEnabled();
        final ThinkToggleItemView appInstallNotify
                = new ThinkToggleItemView(this, 106, title, enabled);
        appInstallNotify.setComment(getString(R.string.comment_junk_clean_reminder_app_install));
        appInstallNotify.setToggleButtonClickListener(toggleListener);
        items.add(appInstallNotify);

        title = getString(R.string.title_junk_clean_reminder_app_uninstall);
        NotificationReminder reminder = NotificationReminder.getInstance(this);
        // Remote config supplies the default when the user has not chosen yet
        boolean defaultEnabled = RemoteConfig.getInstance()
                .getBoolean("notify", "IsPackageCleanNotificationEnabled", false);
        SharedPreferences uninstallPrefs = reminder.context.getSharedPreferences("notification_reminder", MODE_PRIVATE);
        // Once row 107 has been flipped, the stored boolean overrides the remote default; if the
        // preferences object is null, the remote value is used as is.
        enabled = uninstallPrefs != null
                ? uninstallPrefs.getBoolean("uninstalled_apps_enabled", defaultEnabled) : defaultEnabled;
        final ThinkToggleItemView appUninstallNotify
                = new ThinkToggleItemView(this, 107, title, enabled);
        appUninstallNotify.setComment(getString(R.string.comment_junk_clean_reminder_app_uninstall));
        appUninstallNotify.setToggleButtonClickListener(toggleListener);
        items.add(appUninstallNotify);

        // The old adapter and its rows are dropped, so any state held only in the old row views is
        // lost on each rebuild.
        itemAdapter = new BaseListAdapter(items);
        final com.welvelix.common.ui.torvetor.TorveTor itemsListView = findViewById(R.id.tl_enable);
        itemsListView.setAdapter(itemAdapter);
    }

    /**
     * allowToggle returns true for every row, so each flip goes through to onItemToggled without a
     * veto.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public boolean allowToggle(int obId, boolean checked) {
            return true;
        }

        @Override
        public void onItemToggled(int obId, boolean checked) {
            final SharedPreferences sp;
            // Branches on row id: 106 and 107 write to "notification_reminder", 101 writes to
            // "junk_clean", and any other id is ignored with nothing stored.
            switch (obId) {
                case 106:
                    //apk_install_reminder_enabled
                    if (checked) {
                        sp = NotificationReminder.getInstance(NotificationSettingActivity.this).context
                                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
                        // If no preferences object is available, the editor stays null and the new
                        // state is silently not saved.
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("apk_install_reminder_enabled", true);
                            editor.apply();
                        }
                    } else {
                        sp = NotificationReminder.getInstance(NotificationSettingActivity.this).context
                                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("apk_install_reminder_enabled", false);
                            editor.apply();
                        }
                        // Analytics is logged only when a reminder is turned off, never when it is
                        // turned on; the same holds in the 101 and 107 branches.
                        Analytics.getInstance().logEvent("disable_apk_install_reminder", null);
                    }
                    break;
                case 101:
                    //is_remind_clean_junk_enabled
                    if (checked) {
                        sp = getSharedPreferences("junk_clean", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("is_remind_clean_junk_enabled", true);
                            editor.apply();
                        }
                    } else {
                        sp = getSharedPreferences("junk_clean", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("is_remind_clean_junk_enabled", false);
                            editor.apply();
                        }
                        Analytics.getInstance().logEvent("disable_junk_clean_reminder", null);
                    }
                    // Only this branch rebuilds the list; the 106 and 107 branches leave the
                    // existing rows in place after saving.
                    buildItemList();
                    break;
                case 107:
                    //uninstalled_apps_enabled
                    if (checked) {
                        sp = NotificationReminder.getInstance(NotificationSettingActivity.this).context
                                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("uninstalled_apps_enabled", true);
                            editor.apply();
                        }
                    } else {
                        sp = NotificationReminder.getInstance(NotificationSettingActivity.this).context
                                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putBoolean("uninstalled_apps_enabled", false);
                            editor.apply();
                        }
                        Analytics.getInstance().logEvent("disable_uninstall_apps_reminder", null);
                    }
                    break;
            }
        }
    };

    /**
     * Routes row clicks by id and ignores position. Id 99 opens the toolbar screen, whose result
     * shows up through onStart; 100 and 102 show dialogs under fixed tags; other ids do nothing.
     */
    public final ThinkItemView.OnItemClickListener itemClickListener = new ThinkItemView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, int id) {
            switch (id) {
                case 99:
                    startActivity(new Intent(NotificationSettingActivity.this, ToolbarSettingActivity.class));
                    break;
                case 100:
                    new ReminderFrequencyDialogFragment()
                            .showSafely(NotificationSettingActivity.this, "ReminderFrequencyDialogFragment");
                    break;
                case 102:
                    new CleanThresholdDialogFragment()
                            .showSafely(NotificationSettingActivity.this, "CleanThresholdDialogFragment");
                    break;
            }
        }
    };

    /**
     * Lists the frequency labels with each item's id equal to its array index. The chosen index
     * goes to NotificationReminder.setMireRiaFrequency, and the host list is rebuilt so row 100
     * rereads its label.
     */
    public static class ReminderFrequencyDialogFragment extends ThinkDialogFragment<NotificationSettingActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<ListItem> items = new ArrayList<>();
            String[] descList = getResources().getStringArray(R.array.desc_junk_reminder_frequency);
            for (int i = 0; i < descList.length; i++) {
                items.add(new ListItem(i, descList[i]));
            }

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The fragment may no longer be attached when the click arrives; then nothing
                    // is stored and nothing is logged.
                    final NotificationSettingActivity activity = (NotificationSettingActivity) getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Only positions 0 to 3 are handled. If the label array grows, the extra
                    // entries still appear in the dialog, but clicking them does nothing.
                    switch (which) {
                        case 0:
                            NotificationReminder.getInstance(activity).setMireRiaFrequency(0);
                            activity.buildItemList();
                            // The analytics parameter carries the chosen index as a string, for
                            // example "2" for the third entry.
                            Analytics.getInstance().logEvent("click_junk_reminder_frequency",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_frequency", String.valueOf(0));
                                    }});
                            break;
                        case 1:
                            NotificationReminder.getInstance(activity).setMireRiaFrequency(1);
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_frequency",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_frequency", String.valueOf(1));
                                    }});
                            break;
                        case 2:
                            NotificationReminder.getInstance(activity).setMireRiaFrequency(2);
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_frequency",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_frequency", String.valueOf(2));
                                    }});
                            break;
                        case 3:
                            NotificationReminder.getInstance(activity).setMireRiaFrequency(3);
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_frequency",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_frequency", String.valueOf(3));
                                    }});
                            break;
                    }
                }
            };

            // The items and the click listener are set as fields on the builder before create(),
            // so the dialog is built with both in place.
            final DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.title_junk_reminder_frequency);
            builder.items = items;
            builder.itemClickListener = onClickListener;
            return builder.create();
        }
    }

    /**
     * Lists the size labels and saves the chosen index under "remind_clean_junk_size_index" in the
     * "junk_clean" preferences, then rebuilds the host list and logs the index. It is opened from
     * row id 102.
     */
    public static class CleanThresholdDialogFragment extends ThinkDialogFragment<NotificationSettingActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<ListItem> items = new ArrayList<>();
            String[] descList = getResources().getStringArray(R.array.desc_junk_reminder_size);
            for (int i = 0; i < descList.length; i++) {
                items.add(new ListItem(i, descList[i]));
            }
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final NotificationSettingActivity activity = (NotificationSettingActivity) getActivity();
                    if (activity == null) {
                        return;
                    }

                    final SharedPreferences sp;
                    // As in the frequency dialog, only positions 0 to 3 are acted on; any other
                    // position is ignored.
                    switch (which) {
                        case 0:
                            sp = activity.getSharedPreferences("junk_clean", MODE_PRIVATE);
                            // This editor variable is declared in case 0 but stays in scope for
                            // the later cases, because all cases of a switch share one block;
                            // cases 1 to 3 reassign it.
                            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
                            if (editor != null) {
                                editor.putInt("remind_clean_junk_size_index", 0);
                                editor.apply();
                            }
                            // apply() updates the in-memory preferences at once, so the rebuild
                            // that follows already sees the new index even before the disk write
                            // finishes.
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_size",
                                    new HashMap<String, String>(){{
                                put("junk_clean_reminder_size", String.valueOf(0));
                            }});
                            break;
                        case 1:
                            sp = activity.getSharedPreferences("junk_clean", MODE_PRIVATE);
                            editor = sp == null ? null : sp.edit();
                            if (editor != null) {
                                editor.putInt("remind_clean_junk_size_index", 1);
                                editor.apply();
                            }
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_size",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_size", String.valueOf(1));
                                    }});
                            break;
                        case 2:
                            sp = activity.getSharedPreferences("junk_clean", MODE_PRIVATE);
                            editor = sp == null ? null : sp.edit();
                            if (editor != null) {
                                editor.putInt("remind_clean_junk_size_index", 2);
                                editor.apply();
                            }
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_size",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_size", String.valueOf(2));
                                    }});
                            break;
                        case 3:
                            sp = activity.getSharedPreferences("junk_clean", MODE_PRIVATE);
                            editor = sp == null ? null : sp.edit();
                            if (editor != null) {
                                editor.putInt("remind_clean_junk_size_index", 3);
                                editor.apply();
                            }
                            activity.buildItemList();
                            Analytics.getInstance().logEvent("click_junk_reminder_size",
                                    new HashMap<String, String>(){{
                                        put("junk_clean_reminder_size", String.valueOf(3));
                                    }});
                            break;
                    }
                }
            };

            final DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.title_junk_clean_reminder_size_threshold);
            builder.items = items;
            builder.itemClickListener = onClickListener;
            return builder.create();
        }
    }
}
