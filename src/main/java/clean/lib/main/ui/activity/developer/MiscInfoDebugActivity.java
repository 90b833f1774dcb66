/*
 * Builds a developer screen of device, build and app-install facts as TorveTor rows, several of
 * which copy their value or open an edit dialog when tapped. loadDebugInfos creates every row and
 * a fresh adapter, and it is run again after the channel row is tapped so the whole list is
 * rebuilt. Rows are routed by the ids they get in loadDebugInfos, which debugItemClickListener
 * switches on. The advertising id and push token fields are read only at tap time, so tapping
 * those rows does nothing useful until they hold a value. Two nested dialogs edit the launch count
 * and the fresh-install version code.
 */
package clean.lib.main.ui.activity.developer;

import app.applock.DialogActionListener;
import app.core.Logger2;
import app.diary.handlers.ActionClickListener;
import app.main.ChannelUtils;
import app.main.LogMessages;
import app.torvetor.BaseListAdapter;
import app.torvetor.KeyValueItemView;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.BaseActivity2;
import app.util.DeviceUtils;
import app.util2.AppUtils;
import listeners.DialogShowHandler;
import listeners.SettingsItemClickHandler;
import presenter.BasePresenter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Locale;

public class MiscInfoDebugActivity extends BaseActivity2<BasePresenter> {

    public static final Logger2 logger = new Logger2("MiscInfoDebugActivity");

    /**
     * Both stay null until assigned, and the click handler treats null or empty as nothing to
     * copy.
     */
    public String googleAdvertisingId;
    public String pushInstanceToken;
    /**
     * These two rows are kept as fields, unlike the others, so they can be reached after
     * loadDebugInfos returns.
     */
    public OperationItemView advertisingIdItem;
    public OperationItemView pushInstanceTokenItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_info_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle("Misc Info");
        titleConfigure.setBackClickListener(new ActionClickListener(this, 17));
        titleConfigure.apply();

        loadDebugInfos();
    }

    /**
     * Each call builds a new list and adapter from scratch and also restarts the background job
     * and the push token request, so repeated calls repeat that work.
     */
    public final void loadDebugInfos() {
        ArrayList torveTorItems = new ArrayList<>();

        torveTorItems.add(new KeyValueItemView(this, "Build Type", AppUtils.isDebuggable() ? "Debug" : "Release"));
        String androidId;

        // Rows given id 0, and the promotion source row, get no click listener and are
        // display-only.
        OperationItemView sdkInt = new OperationItemView(this, 0, "SDK Int");
        sdkInt.setValue(String.valueOf(Build.VERSION.SDK_INT));
        torveTorItems.add(sdkInt);

        OperationItemView androidIdOI = new OperationItemView(this, 1, "Android Id");
        androidIdOI.setThinkItemClickListener(debugItemClickListener);
        Logger2 deviceLogger = DeviceUtils.log;
        // The Android id shown here is read again at tap time by the id 1 branch rather than
        // reused from this row.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        androidIdOI.setValue(androidId);
        torveTorItems.add(androidIdOI);

        OperationItemView launchCountOI = new OperationItemView(this, 2, "Launch Count");
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install shows a launch count of 0.
        int launchTimes = sp != null ? sp.getInt("launch_times", 0) : 0;
        launchCountOI.setValue(String.valueOf(launchTimes));
        launchCountOI.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(launchCountOI);

        // Id 10 opens UpdateVersionCodeDialog, which receives this same stored value.
        OperationItemView freshInstallVersionCodeOI = new OperationItemView(this, 10, "Fresh Install Version Code");
        sp = getSharedPreferences("main", MODE_PRIVATE);
        int freshInstallVersionCode = sp != null ? sp.getInt("fresh_install_version_code", 0) : 0;
        freshInstallVersionCodeOI.setValue(String.valueOf(freshInstallVersionCode));
        freshInstallVersionCodeOI.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(freshInstallVersionCodeOI);

        OperationItemView channelOI = new OperationItemView(this, 3, "Build Channel");
        int channelInt = ChannelUtils.defaultChannel;
        // The label is fixed to "Global" and does not depend on the stored channel.
        channelOI.setValue("Global");
        channelOI.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(channelOI);

        advertisingIdItem = new OperationItemView(this, 7, "Google Advertising Id");
        advertisingIdItem.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(advertisingIdItem);

        // The static AsyncTask.execute runs this runnable on AsyncTask's shared serial background
        // executor, off the main thread.
        AsyncTask.execute(new androidx.activity.sYIOsdym(this, 12));

        pushInstanceTokenItem = new OperationItemView(this, 9, "Push Instance Token");
        pushInstanceTokenItem.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(pushInstanceTokenItem);

        OperationItemView appInstallerItem = new OperationItemView(this, 8, "App Installer");
        String installerPackageName;
        // The platform returns null when the installer is not known, for example for side-loaded
        // builds.
        installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        String tipText = LogMessages.concatStrings("app installer: ", installerPackageName);
        // Logged before the null replacement, so the log shows the raw value while the row shows
        // "unknown".
        logger.debug(tipText);
        if (installerPackageName == null) {
            installerPackageName = "unknown";
        }
        appInstallerItem.setValue(installerPackageName);
        appInstallerItem.setThinkItemClickListener(debugItemClickListener);
        torveTorItems.add(appInstallerItem);

        OperationItemView promotionSourceOI = new OperationItemView(this, 41, "Promotion Source");
        sp = getSharedPreferences("main", MODE_PRIVATE);
        // Defaults to null when the key was never written.
        String promotionSource = sp != null ? sp.getString("promotion_source", null) : null;
        promotionSourceOI.setValue(promotionSource);
        torveTorItems.add(promotionSourceOI);

        ThinkItemView screenInfoItem = new OperationItemView(this, 0, "Screen Size");
        Point point = DeviceUtils.getScreenSize(this);
        int width = point.x;
        int height = point.y;

        Point dpPoint = DeviceUtils.getScreenSize(this);
        // Density comes from the system display metrics rather than this activity's resources.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float widthDp = dpPoint.x / density;
        float heightDp = dpPoint.y / density;
        // Locale.US keeps "." as the decimal mark; for example 1080 x 2340 px at density 2.75
        // gives "dp: 392.7 x 850.9".
        screenInfoItem.setComment(String.format(Locale.US, "px: %d x %d, dp: %.1f x %.1f", width, height, widthDp, heightDp));
        torveTorItems.add(screenInfoItem);

        OperationItemView manufactureIO = new OperationItemView(this, 0, "Manufacture");
        manufactureIO.setValue(Build.MANUFACTURER);
        torveTorItems.add(manufactureIO);

        OperationItemView brandIO = new OperationItemView(this, 0, "Brand");
        brandIO.setValue(Build.BRAND);
        torveTorItems.add(brandIO);

        TorveTor torveTor = findViewById(R.id.tlv_infos);
        BaseListAdapter thinkItemsAdapter = new BaseListAdapter(torveTorItems);
        torveTor.setAdapter(thinkItemsAdapter);

        // getToken returns an asynchronous Task; its completion is handed to
        // SettingsItemClickHandler rather than handled here.
        Task task = FirebaseMessaging.getInstance().getToken();
        task.addOnCompleteListener(new SettingsItemClickHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // Item ids are the ones assigned in loadDebugInfos
    public final ThinkItemView.OnItemClickListener debugItemClickListener = new ThinkItemView.OnItemClickListener() {
        // Receives the id of the tapped row; each branch below matches one id set in
        // loadDebugInfos.
        @Override
        public void onItemClick(int position, int id) {
            MiscInfoDebugActivity mDebugActivity = MiscInfoDebugActivity.this;
            // An empty advertising id is ignored silently, whereas an empty push token below shows
            // a toast.
            if (id == 7) {
                if (!TextUtils.isEmpty(mDebugActivity.googleAdvertisingId)) {
                    ClipboardManager clipboard = (ClipboardManager) mDebugActivity.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, mDebugActivity.googleAdvertisingId);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mDebugActivity, "Copied", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 9) {
                String pushInstanceToken = mDebugActivity.pushInstanceToken;
                if (!TextUtils.isEmpty(pushInstanceToken)) {
                    ClipboardManager clipboard = (ClipboardManager) mDebugActivity.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, pushInstanceToken);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(mDebugActivity, "Copied", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mDebugActivity, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The nested negations handle 2, 3, 1 and 10 in that order; any other id, such as
                // the installer row's 8, falls through and does nothing.
                if (id != 2) {
                    if (id != 3) {
                        if (id != 1) {
                            if (id == 10) {
                                SharedPreferences sharedPreferences = mDebugActivity.getSharedPreferences("main", MODE_PRIVATE);
                                // The stored value is an int but is widened to long because the
                                // dialog reads it with getLong.
                                long existingUpdateVersionCodeValue = sharedPreferences != null ? sharedPreferences.getInt("fresh_install_version_code", 0) : 0;
                                UpdateVersionCodeDialog updateVersionCodeDialog = new UpdateVersionCodeDialog();
                                Bundle bundle = new Bundle();
                                bundle.putLong("version_code", existingUpdateVersionCodeValue);
                                updateVersionCodeDialog.setArguments(bundle);
                                updateVersionCodeDialog.showSafely(mDebugActivity, "UpdateVersionCodeDialogFragment");
                            }
                        } else {
                            // Copies the Android id read at tap time, which can be null; a toast
                            // confirms the copy.
                            ClipboardManager clipboard = (ClipboardManager) mDebugActivity.getSystemService(CLIPBOARD_SERVICE);
                            Logger2 deviceLogger = DeviceUtils.log;
                            String androidId = Settings.Secure.getString(mDebugActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            ClipData clip = ClipData.newPlainText(null, androidId);
                            clipboard.setPrimaryClip(clip);

                            Toast.makeText(mDebugActivity, "Copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        int buildChannel = ChannelUtils.defaultChannel;
                        SharedPreferences sharedPreferences = mDebugActivity.getSharedPreferences("main", MODE_PRIVATE);
                        // Forces the stored channel id to 0 and then rebuilds the list.
                        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (edit != null) {
                            edit.putInt("channel_id", 0);
                            edit.apply();
                        }

                        // Rebuilding replaces the adapter, so the whole list is redrawn after the
                        // write.
                        mDebugActivity.loadDebugInfos();
                    }
                } else {
                    // Shown directly through the fragment manager, unlike the version code dialog,
                    // which uses showSafely.
                    new LaunchCountDialog().show(mDebugActivity.getSupportFragmentManager(), "LaunchCountDialogFragment");
                }
            }
        }
    };

    /**
     * Offers a two-item menu whose taps go to DialogActionListener; item ids 0 and 1 tell "Reset
     * to 0" from "Increase".
     */
    public static class LaunchCountDialog extends BaseDialogFragment.ThinkDialogFragment<MiscInfoDebugActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<BaseDialogFragment.ListItem> menuItems = new ArrayList<>();
            menuItems.add(new BaseDialogFragment.ListItem(DEFAULT_VALUE, "Reset to 0"));
            menuItems.add(new BaseDialogFragment.ListItem(1, "Increase"));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Launch Count";
            DialogActionListener menuItemListener = new DialogActionListener(this, 3);
            builder.items = menuItems;
            builder.itemClickListener = menuItemListener;
            return builder.create();
        }
    }

    /**
     * Shows a single-line numeric text field prefilled with the version code passed in the
     * arguments, and reacts to the OK button through the on-show handler.
     */
    public static class UpdateVersionCodeDialog extends BaseDialogFragment.ThinkDialogFragment<MiscInfoDebugActivity> {

        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            // Depends on the arguments set by the click handler; a bundle without the key yields
            // 0.
            long existingUpdateVersionCodeValue = bundle.getLong("version_code");

            MaterialEditText textField = new MaterialEditText(getActivity());
            textField.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.th_dialog_content_text));
            textField.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            textField.setHint("Version Code");
            textField.setText(String.valueOf(existingUpdateVersionCodeValue));
            textField.setFloatingLabelText(null);
            textField.setSingleLine(true);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // Horizontal and vertical margins come from the dialog padding dimensions so the field
            // lines up with standard dialog content.
            params.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            textField.setLayoutParams(params);
            // Numeric input limits the soft keyboard to digits.
            textField.setInputType(InputType.TYPE_CLASS_NUMBER);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = textField;
            // The OK button is added with a null listener; the handler installed below receives
            // the dialog, the field and DEFAULT_VALUE once the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowHandler(this, dialog, textField, DEFAULT_VALUE));
            return dialog;
        }
    }
}
