/*
 * Lists developer rows for permission and system-setting actions, all routed to one
 * SettingsItemClickHandler by their ids 105 to 111. onCreate builds the rows, adding two of them
 * only on Android 11 and later. onActivityResult reports the outcome of result codes 101 and 102
 * with a toast and passes every other request to the superclass.
 */
package clean.lib.main.ui.activity.developer;

import app.clean.ui.ActionClickListener2;
import app.core.Logger2;
import app.permission.guide.AdHelper;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.ui.BaseActivity2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import listeners.SettingsItemClickHandler;

public class PermissionsDeveloperActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle("Permissions");
        titleConfigure.setBackClickListener(new ActionClickListener2(this, 14));
        titleConfigure.apply();

        ArrayList torveTorItems = new ArrayList<>();
        // These ids are the only thing the shared itemClickListener has to tell the rows apart.
        OperationItemView floatingWindowOI = new OperationItemView(this,
                105,
                "Floating Window");
        floatingWindowOI.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(floatingWindowOI);

        OperationItemView allUsageStatsOI = new OperationItemView(this,
                106,
                "All Usage Access");
        allUsageStatsOI.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(allUsageStatsOI);

        OperationItemView usageStatsOIC = new OperationItemView(this,
                107,
                "Usage Access");
        usageStatsOIC.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(usageStatsOIC);

        OperationItemView notificationListenerOI = new OperationItemView(this,
                108,
                "Notification Access");
        notificationListenerOI.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(notificationListenerOI);

        // Rows 109 and 110 exist only on Android 11 (API 30) and later, so on older devices the
        // list has five rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            OperationItemView manageAllFilesOI = new OperationItemView(this,
                    109,
                    "Manage All Files Access");
            manageAllFilesOI.setThinkItemClickListener(itemClickListener);
            torveTorItems.add(manageAllFilesOI);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OperationItemView clearAppCacheOI = new OperationItemView(this,
                    110,
                    "Clear App Cache");
            clearAppCacheOI.setThinkItemClickListener(itemClickListener);
            torveTorItems.add(clearAppCacheOI);
        }

        // Added on every API level, after the version-gated rows.
        OperationItemView batteryOptimizationOI = new OperationItemView(this,
                111,
                "Ignore Battery Optimization");
        batteryOptimizationOI.setThinkItemClickListener(itemClickListener);
        torveTorItems.add(batteryOptimizationOI);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter mObjectCleanItemsAdapter = new BaseListAdapter(torveTorItems);
        torveTor.setAdapter(mObjectCleanItemsAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For request 101 the toast reflects only the returned result code.
        if(101 == requestCode){
            if(resultCode == RESULT_OK){
                Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }else if(102 == requestCode){
            Logger2 logger = AdHelper.logger;

            // For request 102 the result code is ignored; the screen instead asks PowerManager
            // whether the app is now exempt from battery optimization, so the toast shows the
            // actual state.
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            boolean active = false;
            active = pm.isIgnoringBatteryOptimizations(getPackageName());
            String message = active ? "Success" : "Failed";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }else{
            // Any other request code goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final int defaultFlag = 0;
    /**
     * Initialized during construction, so it is non-null when onCreate attaches it to each row.
     */
    public final SettingsItemClickHandler itemClickListener = new SettingsItemClickHandler(this, 8);
}
