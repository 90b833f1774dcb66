/*
 * Handles a dialog option click by branching on an id fixed at construction. The action starts an
 * antivirus scan, saves a temperature unit or closes the network speed screen. It can also switch
 * a permission list between all and granted-only, check and save a network connection, or report a
 * cancelled decompression. Each branch casts the dialog to its expected class, and every id
 * outside 0..4 is handled as a DecompressDialogFragment. Most branches reach the host activity
 * through getActivity and do nothing when it is null.
 */
package app.clean.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import app.explorer.network.CreateConnectionDialog;
import app.storage.DecompressDialogFragment;
import app.util3.ProviderExecutor;
import ui.permission.PermissionDetailAdapter;
import expandable.ExpandableGroup;
import permission.PermissionInfo;

import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import clean.lib.main.ui.activity.SettingsActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import clean.lib.permissionmanager.model.AppPermissionViewModel;
import clean.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.network.NetworkConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the dialog must match it, or the cast throws
     * ClassCastException.
     */
    public final int optionId;
    public final DialogFragment dialogFragment;

    public DialogOptionClickListener(DialogFragment dialogFragment, int optionId) {
        this.optionId = optionId;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Serves only case 3 as the requested filter mode, and defaults to 1.
        int i = 1;
        int i2 = this.optionId;
        DialogFragment dialogFragment = this.dialogFragment;
        switch (i2) {
            case 0:
                AntivirusEngineReadyActivity.DeepScanDialogFragment deepScanDialogFragment = (AntivirusEngineReadyActivity.DeepScanDialogFragment) dialogFragment;
                int i3 = AntivirusEngineReadyActivity.DeepScanDialogFragment.DEFAULT_FLAG_VALUE;
                AntivirusEngineReadyActivity antivirusEngineReadyActivity = (AntivirusEngineReadyActivity) deepScanDialogFragment.getActivity();
                if (antivirusEngineReadyActivity != null) {
                    // Starts the scan with the argument false; a detached dialog starts nothing.
                    antivirusEngineReadyActivity.startAntivirusScan(false);
                    return;
                }
                return;
            case 1:
                SettingsActivity.TemperatureUnitDialog temperatureUnitDialog = (SettingsActivity.TemperatureUnitDialog) dialogFragment;
                int i4 = SettingsActivity.TemperatureUnitDialog.initialSelection;
                SettingsActivity settingsActivity = (SettingsActivity) temperatureUnitDialog.getActivity();
                if (settingsActivity != null) {
                    SharedPreferences.Editor edit = null;
                    // Position 0 stores unit 1 and position 1 stores unit 2. Any other position
                    // returns without saving or refreshing.
                    if (which == 0) {
                        SharedPreferences stringSet = settingsActivity.getSharedPreferences("main", 0);
                        if (stringSet != null) {
                            edit = stringSet.edit();
                        }
                        if (edit != null) {
                            edit.putInt("temperature_unit", 1);
                            edit.apply();
                        }
                        // Rebuilds the general settings so the new unit shows at once.
                        settingsActivity.populateGeneralSettings();
                        return;
                    }
                    if (which != 1) {
                        return;
                    }
                    SharedPreferences stringSet2 = settingsActivity.getSharedPreferences("main", 0);
                    if (stringSet2 != null) {
                        edit = stringSet2.edit();
                    }
                    if (edit != null) {
                        edit.putInt("temperature_unit", 2);
                        edit.apply();
                    }
                    settingsActivity.populateGeneralSettings();
                    return;
                }
                return;
            case 2:
                PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog notAvailableWifiDialog = (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog) dialogFragment;
                int i5 = PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog.placeholderCode;
                PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) notAvailableWifiDialog.getActivity();
                if (prepareNetworkSpeedTestActivity != null) {
                    // The dialog is dismissed before its host finishes.
                    notAvailableWifiDialog.dismissSafely(prepareNetworkSpeedTestActivity);
                    prepareNetworkSpeedTestActivity.finish();
                    return;
                }
                return;
            case 3:
                AppPermissionsActivity.FilterDialogFragment filterDialogFragment = (AppPermissionsActivity.FilterDialogFragment) dialogFragment;
                int i6 = AppPermissionsActivity.FilterDialogFragment.DEFAULT_FLAG;
                AppPermissionsActivity appPermissionsActivity = (AppPermissionsActivity) filterDialogFragment.getActivity();
                if (appPermissionsActivity != null) {
                    // Position 0 selects mode 0, the full list, and any other position selects
                    // mode 1, the filtered list. For example, which 2 gives mode 1.
                    if (which == 0) {
                        i = 0;
                    }
                    // Picking the mode already shown does nothing: no reload and no scroll.
                    if (appPermissionsActivity.selectedCount != i) {
                        appPermissionsActivity.selectedCount = i;
                        if (i == 0) {
                            PermissionDetailAdapter permissionDetailAdapter = appPermissionsActivity.permissionAdapter;
                            // Mode 0 puts the adapter's original groups back.
                            permissionDetailAdapter.setGroups(permissionDetailAdapter.permissionGroups, true);
                            permissionDetailAdapter.notifyDataSetChanged();
                            appPermissionsActivity.recyclerView.scrollToPosition(0);
                            return;
                        }
                        if (i == 1) {
                            PermissionDetailAdapter permissionDetailAdapter2 = appPermissionsActivity.permissionAdapter;
                            List<?> list = permissionDetailAdapter2.permissionGroups;
                            // With fewer than two groups the filter is skipped, but the list still
                            // scrolls to the top.
                            if (list != null && list.size() >= 2) {
                                ArrayList arrayList = permissionDetailAdapter2.cachedItems;
                                // Build the filtered groups once and reuse them afterwards
                                if (arrayList.isEmpty()) {
                                    ArrayList arrayList2 = new ArrayList();
                                    ExpandableGroup expandableGroup = new ExpandableGroup("sensitive_permission", arrayList2);
                                    ArrayList arrayList3 = new ArrayList();
                                    ExpandableGroup expandableGroup2 = new ExpandableGroup("normal_permission", arrayList3);
                                    // The first source group feeds the sensitive group and the
                                    // second feeds the normal group, matching the labels above.
                                    ExpandableGroup expandableGroup3 = (ExpandableGroup) permissionDetailAdapter2.permissionGroups.get(0);
                                    ExpandableGroup expandableGroup4 = (ExpandableGroup) permissionDetailAdapter2.permissionGroups.get(1);
                                    Iterator it = expandableGroup3.items.iterator();
                                    while (it.hasNext()) {
                                        AppPermissionViewModel appPermissionViewModel = (AppPermissionViewModel) it.next();
                                        PermissionInfo permissionInfo = appPermissionViewModel.info;
                                        // Keeps permissions marked granted and any placeholder
                                        // rows already present.
                                        if ((permissionInfo != null && permissionInfo.granted) || (appPermissionViewModel instanceof EmptyAppPermissionViewModel)) {
                                            arrayList2.add(appPermissionViewModel);
                                        }
                                    }
                                    if (arrayList2.isEmpty()) {
                                        // A sensitive group with no granted items gets a
                                        // placeholder built with true; the normal group's
                                        // placeholder below uses false.
                                        arrayList2.add(new EmptyAppPermissionViewModel(permissionDetailAdapter2.context.getString(R.string.comment_permission_empty_sensitive), true));
                                    }
                                    Iterator it2 = expandableGroup4.items.iterator();
                                    while (it2.hasNext()) {
                                        AppPermissionViewModel appPermissionViewModel2 = (AppPermissionViewModel) it2.next();
                                        PermissionInfo permissionInfo2 = appPermissionViewModel2.info;
                                        if ((permissionInfo2 != null && permissionInfo2.granted) || (appPermissionViewModel2 instanceof EmptyAppPermissionViewModel)) {
                                            arrayList3.add(appPermissionViewModel2);
                                        }
                                    }
                                    if (arrayList3.isEmpty()) {
                                        arrayList3.add(new EmptyAppPermissionViewModel(permissionDetailAdapter2.context.getString(R.string.comment_permission_empty_normal), false));
                                    }
                                    arrayList.add(expandableGroup);
                                    arrayList.add(expandableGroup2);
                                }
                                // After the full refresh, each group's header row is notified at
                                // its flattened position, so group headers rebind too.
                                permissionDetailAdapter2.setGroups(arrayList, true);
                                permissionDetailAdapter2.notifyDataSetChanged();
                                int size = ((List) permissionDetailAdapter2.expandableList.groups).size();
                                for (int i7 = 0; i7 < size; i7++) {
                                    permissionDetailAdapter2.notifyItemChanged(permissionDetailAdapter2.expandableList.getFlattenedGroupIndex(i7));
                                }
                            }
                            appPermissionsActivity.recyclerView.scrollToPosition(0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                CreateConnectionDialog createConnectionDialog = (CreateConnectionDialog) dialogFragment;
                int i8 = CreateConnectionDialog.NO_CONNECTION_ID;
                BaseActivity baseActivity = (BaseActivity) createConnectionDialog.getActivity();
                // Built fresh from the input fields on each click, so nothing from an earlier
                // attempt carries over.
                NetworkConnection networkConnection = new NetworkConnection();
                networkConnection.name = createConnectionDialog.nameInput.getText().toString();
                networkConnection.host = createConnectionDialog.hostInput.getText().toString();
                String obj = createConnectionDialog.portInput.getText().toString();
                if (!TextUtils.isEmpty(obj)) {
                    // An empty port field leaves port at its initial value. Text that is not a
                    // valid int returns silently, like the failed checks below.
                    try {
                        networkConnection.port = Integer.parseInt(obj);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                networkConnection.username = createConnectionDialog.usernameInput.getText().toString();
                networkConnection.password = createConnectionDialog.passwordInput.getText().toString();
                networkConnection.scheme = createConnectionDialog.scheme;
                // Every connection saved here is given the type "client".
                networkConnection.type = "client";
                networkConnection.privateKeyPath = createConnectionDialog.privateKeyPath;
                networkConnection.passphrase = createConnectionDialog.passphraseInput.getText().toString();
                networkConnection.isAnonymousLogin = createConnectionDialog.anonymousCheckBox.isChecked();
                // A checked anonymous box replaces whatever username and password were typed.
                if (networkConnection.isAnonymousLogin) {
                    networkConnection.username = "anonymous";
                    networkConnection.password = "";
                }
                // Normalizes before validation, so the checks below see the normalized values.
                networkConnection.normalize();
                // Name and host are required. Each failed check returns with no message and
                // nothing saved.
                if (TextUtils.isEmpty(networkConnection.name) || TextUtils.isEmpty(networkConnection.host)) {
                    return;
                }
                // Only SMB may go without a port
                if (!"smb".equals(createConnectionDialog.scheme) && networkConnection.port == 0) {
                    return;
                }
                // SFTP needs a username, plus a key path when the key box is checked or a password
                // otherwise.
                if ("sftp".equals(createConnectionDialog.scheme)) {
                    if (TextUtils.isEmpty(networkConnection.username)) {
                        return;
                    }
                    if (createConnectionDialog.privateKeyCheckBox.isChecked()) {
                        if (TextUtils.isEmpty(networkConnection.privateKeyPath)) {
                            return;
                        }
                    } else if (TextUtils.isEmpty(networkConnection.password)) {
                        return;
                    }
                } else if (!networkConnection.isAnonymousLogin) {
                    if (TextUtils.isEmpty(networkConnection.username)) {
                        return;
                    }
                    if (TextUtils.isEmpty(networkConnection.password)) {
                        return;
                    }
                }
                // Saving runs on the ProviderExecutor for this authority. baseActivity is passed
                // as given and may be null if the dialog is detached.
                createConnectionDialog.new SaveConnectionTask(baseActivity, networkConnection).executeOnExecutor(ProviderExecutor.getInstance("fileexplorer.filemanager.ds.explorer"), new Void[0]);
                return;
            default:
                // Any other option only tells the decompress listener the operation was cancelled;
                // with no listener, nothing happens.
                DecompressDialogFragment.DecompressListener decompressListener = ((DecompressDialogFragment) dialogFragment).listener;
                if (decompressListener != null) {
                    decompressListener.onCancelled();
                    return;
                }
                return;
        }
    }
}
