/*
 * Runs one of several queued actions chosen by an integer type, with four operands held in untyped
 * slots that each case casts back to the types it needs. Type 0 reads the permissions an installed
 * package requests, sorts them by name, marks each as granted or sensitive, and posts two groups
 * of entries with the sensitive count to the presenter's handler. Type 4 hands an event to the
 * named transport backend, queues the send and reports the outcome to a failure listener; type 5
 * starts an ad load. The remaining types forward their slots unchanged to static helpers. A slot
 * holding the wrong type shows up as a ClassCastException when run() executes.
 */
package permission.ui;

import ads.AdLoadCallback;
import ads.AdOptions;
import ads.AdRequestHandler;

import payload.events.FailureListener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import clean.lib.permissionmanager.model.AppPermissionViewModel;
import clean.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import clean.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.be;
import com.applovin.impl.fc;
import com.applovin.impl.mc;
import com.applovin.impl.sdk.j;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.td;
import com.applovin.sdk.AppLovinAd;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Logger;

import transport.AppLogger;
import transport.ParallelTaskRunner;
import transport.ScanModule;

import app.core.Logger2;

import backend.TransportBackend;

import scheduling.SendEventTask;

import scheduler.EventScheduler;
import app.permission.InstalledAppScanner;
import app.permission.PermissionGroups;
import expandable.ExpandableGroup;
import permission.PermissionInfo;
import contract.AppPermissionsView;
import app.task.LogUtil;

public final class PermissionLoadTask implements Runnable {

    /**
     * Selects the branch in run(); it is fixed at construction, and any value other than 0 to 5
     * takes the default branch.
     */
    public final int type;

    /**
     * Operand slots, read in run() by position and cast per case; the constructors decide which
     * argument lands in which slot.
     */
    public final Object first;

    public final Object third;

    public final Object second;

    public final Object fourth;

    /**
     * Fixed to type 3; the String goes to third and the ImageView to second, which is the slot
     * order case 3 casts them back from.
     */
    public PermissionLoadTask(j appLovinSdkImpl, String url, ImageView imageView, Uri uri) {
        this.type = 3;
        this.first = appLovinSdkImpl;
        this.third = url;
        this.second = imageView;
        this.fourth = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0: {
                AppPermissionsPresenter appPermissionsPresenter = (AppPermissionsPresenter) first;
                InstalledAppScanner installedAppScanner = (InstalledAppScanner) second;
                String packageName = (String) third;
                AppPermissionsView breakInCapture = (AppPermissionsView) fourth;
                // Starts empty, so a package that requests no permissions gives an empty list; it
                // becomes null only when no package manager is available.
                ArrayList<PermissionInfo> permsListFromPackage = new ArrayList<>();
                Context scannerContext = installedAppScanner.appContext;
                PackageManager packageManager;
                if (scannerContext != null) {
                    packageManager = scannerContext.getPackageManager();
                } else {
                    packageManager = null;
                }
                if (packageManager == null) {
                    permsListFromPackage = null;
                } else {
                    PackageInfo packageInfo;
                    try {
                        // 4096 = PackageManager.GET_PERMISSIONS
                        packageInfo = packageManager.getPackageInfo(packageName, 4096);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package name that is not installed surfaces as an unchecked exception,
                        // ending the run before anything is posted.
                        throw new RuntimeException(e);
                    }
                    String message = LogUtil.concat("Permissions of app, pkg: ", packageName);
                    InstalledAppScanner.log.debug(message);
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null) {
                        // Sorting a copy orders the shown permissions by name, while
                        // requestedPermissions keeps the order that its flags array is indexed by.
                        ArrayList<String> sortedPermissions = new ArrayList<>(Arrays.asList(requestedPermissions));
                        Collections.sort(sortedPermissions);
                        int size = sortedPermissions.size();
                        for (int index = 0; index < size; index++) {
                            // indexOf finds the first match, so a name listed twice takes the
                            // first copy's grant flag for both sorted entries. Example: requested
                            // [B, A] sorts to [A, B], and A reads flag index 1.
                            String permission = sortedPermissions.get(index);
                            int protection;
                            try {
                                // From API 28 getProtection() returns only the base protection
                                // level; older releases read protectionLevel, which also carries
                                // flag bits, so there a match against 1 needs a value with no
                                // flags set.
                                protection = Build.VERSION.SDK_INT >= 28
                                        ? packageManager.getPermissionInfo(permission, 0).getProtection()
                                        : packageManager.getPermissionInfo(permission, 0).protectionLevel;
                            } catch (PackageManager.NameNotFoundException e) {
                                // Permissions the system does not define are left out of the list
                                // rather than failing the run.
                                continue;
                            }
                            // the flags follow the order of the unsorted array
                            int flagIndex = Arrays.asList(requestedPermissions).indexOf(permission);
                            // 2 = PackageInfo.REQUESTED_PERMISSION_GRANTED
                            boolean granted = (packageInfo.requestedPermissionsFlags[flagIndex] & 2) != 0;
                            // 1 = PermissionInfo.PROTECTION_DANGEROUS
                            boolean sensitive = !PermissionGroups.storagePermissions.contains(permission)
                                    && (PermissionGroups.sensitivePermissions.contains(permission) || protection == 1);
                            // Membership in storagePermissions always wins. Otherwise a
                            // permission counts as sensitive when it is in sensitivePermissions
                            // or its protection equals 1.
                            PermissionInfo permissionInfo = new PermissionInfo(permission, granted, sensitive);
                            Logger2.logDebug(permissionInfo);
                            permsListFromPackage.add(permissionInfo);
                        }
                    }
                }
                // The first group collects sensitive entries and the second the rest; both start
                // empty and are filled below.
                ExpandableGroup expandableGroup = new ExpandableGroup("sensitive_permission", new ArrayList());
                ExpandableGroup expandableGroup2 = new ExpandableGroup("normal_permission", new ArrayList());
                Context context = breakInCapture.getContext();
                int sensitiveCount = 0;
                for (PermissionInfo permissionInfo : permsListFromPackage) {
                    String title = null;
                    String comment = null;
                    // The resource name comes from the permission name, e.g.
                    // android.permission.CAMERA becomes title_android_permission_CAMERA; names not
                    // containing android.permission., or a null context, leave title null.
                    if (context != null && permissionInfo.name.contains("android.permission.")) {
                        String titleKey = permissionInfo.name.replace("android.permission.", "title_android_permission_");
                        Integer titleId;
                        try {
                            // getIdentifier returns 0, not null, when no such string exists, so
                            // getString below then throws and the catch leaves title null.
                            titleId = context.getResources().getIdentifier(titleKey, "string", context.getPackageName());
                        } catch (Exception e) {
                            titleId = null;
                        }
                        if (titleId != null) {
                            try {
                                title = context.getString(titleId.intValue());
                            } catch (Exception e) {
                                title = null;
                            }
                        }
                    }
                    if (context != null && permissionInfo.name.contains("android.permission.")) {
                        // Same lookup as for the title, with the comment_android_permission_
                        // prefix.
                        String commentKey = permissionInfo.name.replace("android.permission.", "comment_android_permission_");
                        Integer commentId;
                        try {
                            commentId = context.getResources().getIdentifier(commentKey, "string", context.getPackageName());
                        } catch (Exception e) {
                            commentId = null;
                        }
                        if (commentId != null) {
                            try {
                                comment = context.getString(commentId.intValue());
                            } catch (Exception e) {
                                comment = null;
                            }
                        }
                    }
                    // Entries lacking a title or a comment string are left out of both groups and
                    // out of sensitiveCount.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(comment)) {
                        AppPermissionViewModel appPermissionViewModel = new AppPermissionViewModel(title, comment, permissionInfo);
                        // Placement and the returned count follow sensitivity. Sensitive entries go
                        // to the first group and are counted in sensitiveCount; the rest go to the
                        // second.
                        if (permissionInfo.sensitive) {
                            expandableGroup.items.add(appPermissionViewModel);
                            sensitiveCount++;
                        } else {
                            expandableGroup2.items.add(appPermissionViewModel);
                        }
                    }
                }
                // An empty group gets a single placeholder with the matching message, so neither
                // group is posted empty; its boolean is true for the sensitive group and false for
                // the normal one.
                if (expandableGroup.items.size() == 0) {
                    expandableGroup.items.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_sensitive), true));
                }
                if (expandableGroup2.items.size() == 0) {
                    expandableGroup2.items.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_normal), false));
                }
                // The posted list holds the sensitive group first and the normal group second.
                ArrayList arrayList = new ArrayList();
                arrayList.add(expandableGroup);
                arrayList.add(expandableGroup2);
                // The result is handed to the presenter's handler, so the presenter receives the
                // groups, sensitiveCount and the constant 1 on that handler's thread rather than
                // on the thread running this task.
                appPermissionsPresenter.handler.post(new androidx.profileinstaller.nvJULBLc_2(appPermissionsPresenter, arrayList, sensitiveCount, 1));
                return;
            }
            case 1:
                // Types 1 to 3 pass the slots, cast in place, straight to static helpers and do no
                // work of their own.
                be.a.gngQmHsr((be.a) first, (be) second, (mc) third, (td) fourth);
                return;
            case 2:
                fc.nuydVbQl((AppLovinAdViewEventListener) first, (AppLovinAd) second, (AppLovinAdView) third, (AppLovinAdViewDisplayErrorCode) fourth);
                return;
            case 3:
                ImageViewUtils.sYIOsdym((j) first, (String) third, (ImageView) second, (Uri) fourth);
                return;
            case 4: {
                EventScheduler eventScheduler = (EventScheduler) first;
                ScanModule scanModule = (ScanModule) second;
                FailureListener failureListener = (FailureListener) third;
                ParallelTaskRunner parallelTaskRunner = (ParallelTaskRunner) fourth;
                Logger logger = EventScheduler.logger;
                try {
                    // The backend is chosen by the scan module's backend name; an unregistered
                    // name is reported to the listener as an IllegalArgumentException carrying the
                    // same text as the warning.
                    TransportBackend transportBackend = eventScheduler.backends.get(scanModule.getBackendName());
                    if (transportBackend == null) {
                        String format = String.format("Transport backend '%s' is not registered", scanModule.getBackendName());
                        logger.warning(format);
                        failureListener.onFailure(new IllegalArgumentException(format));
                        return;
                    }
                    // The backend turns the runner into a job, and the send is handed to the
                    // scheduler's executor; the listener is then called with null right after that
                    // hand-off.
                    AppLogger job = transportBackend.process(parallelTaskRunner);
                    eventScheduler.executor.execute(new SendEventTask(eventScheduler, scanModule, job));
                    failureListener.onFailure(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    failureListener.onFailure(e);
                    return;
                }
            }
            case 5: {
                AdRequestHandler.Request request = (AdRequestHandler.Request) first;
                AdRequestHandler adRequestHandler = (AdRequestHandler) second;
                // The request contributes only its ad unit id and placement; options and callback
                // come from the third and fourth slots.
                adRequestHandler.loadAd(request.adUnitId, request.placement, (AdOptions) third, (AdLoadCallback) fourth);
                return;
            }
            default:
                // Every type outside 0 to 5, negative values included, lands here.
                MediaSourceList.nvJULBLc_2.pEBVorIo((MediaSourceList.nvJULBLc_2) first, (Pair) second, (LoadEventInfo) third, (MediaLoadData) fourth);
                return;
        }
    }

    /**
     * General constructor; unlike the other it takes the type last and stores each operand in the
     * slot of the same name.
     */
    public PermissionLoadTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
