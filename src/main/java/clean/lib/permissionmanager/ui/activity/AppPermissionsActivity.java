/*
 * Screen that lists one app's permissions. launch passes the app name and package as extras.
 * onCreate builds the header, a list with sticky headers and a title bar whose filter item stays
 * hidden, then asks the presenter to check permission. onPermissionChecked asks the presenter to
 * load the app info. The result comes back through onPermissionsLoaded, which sets the count text,
 * fills the adapter and shows the filter. finish waits on an interstitial ad before closing.
 */
package clean.lib.permissionmanager.ui.activity;

import app.clean.ui.ClickActionListener;

import app.clean.ui.DialogOptionClickListener;

import mvp.RequiresPresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.CommonUtils;
import app.diary.handlers.MultiPurposeListener;
import app.ui.BaseActivity2;
import app.ui.click.ButtonClickHandler;
import app.widgets.StickyHeaderHelper;

import ads.mediation.AdMarker;

import clean.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import contract.AppPermissionsContract;
import contract.AppPermissionsView;

import fileexplorer.filemanager.ds.R;

import model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import ui.permission.PermissionDetailAdapter;

/**
 * Binds AppPermissionsPresenter to this view. The activity reaches it through
 * presenterDelegate.getPresenter().
 */
@RequiresPresenter(AppPermissionsPresenter.class)
public class AppPermissionsActivity extends BaseActivity2<AppPermissionsContract> implements AppPermissionsView, AdMarker {
   public static final int DEFAULT_FLAG = 0;
   public String appName;
   public PermissionDetailAdapter permissionAdapter;
   public String packageName;
   public RecyclerView recyclerView;
   public int selectedCount = 0;
   public TitleBar.MenuItem filterItem;

   /**
    * The extra keys must match the ones onCreate reads.
    */
   public static void launch(Context context, String appName, String packageName) {
      Intent intent = new Intent(context, AppPermissionsActivity.class);
      intent.putExtra("app_name", appName);
      intent.putExtra("package_name", packageName);
      startActivityWithLog(context, intent);
   }

   @Override
   public final void onPermissionsLoaded(int i, List permissionInfoList) {
      TextView commentTextView = this.findViewById(R.id.tv_comment);
      // A zero count gets its own string. Otherwise i is passed twice: once to pick the plural
      // form and once as the format argument, so 3 picks the plural wording and shows "3".
      if (i == 0) {
         commentTextView.setText(this.getResources().getString(R.string.text_permission_detail_comment_no));
      } else {
         commentTextView.setText(this.getResources().getQuantityString(R.plurals.text_permission_detail_comment, i, i));
      }

      PermissionDetailAdapter adapter = this.permissionAdapter;
      // Kept whole for the filter, which shows them again or builds its granted-only copy.
      adapter.permissionGroups = permissionInfoList;
      // The adapter already holds the new list, but the view only redraws its rows after
      // notifyDataSetChanged.
      adapter.setGroups(permissionInfoList, true);
      adapter.notifyDataSetChanged();

      // The filter stays hidden until data exists. The title bar shows the changed visibility only
      // after update.
      this.filterItem.visible = true;
      this.titleBar.update();
   }

   @Override
   public final void finish() {
     // Closing is routed through the ad call. Both the shown and the no-impression callbacks end
     // in finishActivity, so the screen closes either way.
     CommonUtils.showInterstitialAd(this, "I_PermissionManagerByApp", new CommonUtils.InterstitialCallback() {
            @Override
           public final void onAdShown() {
                int flag = AppPermissionsActivity.DEFAULT_FLAG;
                finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                 int flag = AppPermissionsActivity.DEFAULT_FLAG;
                 finishActivity();
            }
        });
      }

   @Override
   public final Context getContext() {
      // The activity itself serves as the Context the presenter asks for.
      return this;
   }

   @Override
   public final void onPermissionChecked(boolean enabled) {
      // The flag is not consulted, so the app info loads for either result.
      presenterDelegate.getPresenter().loadAppInfo(this.packageName);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_app_permissions);
      // getStringExtra yields null when the activity is started without these extras.
      this.appName = this.getIntent().getStringExtra("app_name");
      this.packageName = this.getIntent().getStringExtra("package_name");

      this.permissionAdapter = new PermissionDetailAdapter(this);

      TextView appNameTextView = this.findViewById(R.id.tv_app_name);

       appNameTextView.setText(this.appName);

      ImageView logoImageView = this.findViewById(R.id.iv_logo);
      // Glide loads the icon asynchronously, using an AppInfo built from the package name as its
      // model.
      com.bumptech.glide.Glide.with(this).load(new AppInfo(this.packageName)).into(logoImageView);

      this.recyclerView = this.findViewById(R.id.listview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(permissionAdapter);
      // The helper links the header container, the list and the adapter, so a group header stays
      // pinned while the list scrolls.
      new StickyHeaderHelper<>((ViewGroup)this.findViewById(R.id.v_sticky_header_container), this.recyclerView, permissionAdapter).attach();

        View settingButton = this.findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(new ClickActionListener(this, 22));

        // titleBar must be assigned here, before the menu and configure calls below use it.
        this.titleBar = findViewById(R.id.title_bar);
       ArrayList actionList = new ArrayList();
       filterItem = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_filter), new TitleBar.MenuText(R.string.selection), new MultiPurposeListener(this, 12));
       // The filter stays hidden until onPermissionsLoaded reveals it.
       filterItem.visible = false;

        actionList.add(this.filterItem);

       TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
       configure.setTitle(getString(R.string.title_permission_manager));

         this.titleBar.menuItems = actionList;
         configure.setTitleMode(TitleBar.TitleMode.Edit);
         configure.setBackClickListener(new ButtonClickHandler(this, 26));
         // The title, mode, back listener and menu items take effect only when apply runs.
         configure.apply();

       // This call starts the load chain. It comes last so the adapter, views and filter item
       // exist before any presenter callback arrives.
       presenterDelegate.getPresenter().checkPermission();
   }

   public static void startActivityWithLog(Context context, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
      // A null intent is dropped instead of being passed to startActivity.
      if (intent == null) {
         return;
      }
      context.startActivity(intent);
   }

   public static class FilterDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AppPermissionsActivity> {
      public static final int DEFAULT_FLAG = 0;

      @Override
      @NonNull
      public final Dialog onCreateDialog(Bundle bundle) {
         // The option order is fixed: index 0 shows all permissions and index 1 shows only granted
         // ones.
         String[] items = new String[]{this.getString(R.string.all), this.getString(R.string.desc_granted_permissions)};
         BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
         builder.setTitle(R.string.title_permission_status);
         builder.setItems(items, new DialogOptionClickListener(this, 3));
         return builder.create();
      }
   }

   public TitleBar titleBar;
}
