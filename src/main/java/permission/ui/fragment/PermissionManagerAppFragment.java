/*
 * Shows the installed-apps list for the permission manager once the presenter confirms access.
 * onCreateView sets up the list and asks the presenter to check permission. A true answer in
 * onPermissionChecked calls loadAppList. The presenter then hands the list back through showApps,
 * which builds a new adapter and reveals the RecyclerView. If the hosting activity implements
 * RecycleBinCallback, it is held between onAttach and onDetach and asked to refresh apps on each
 * resume.
 */
package permission.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.FragmentBase;

import clean.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import contract.PermissionManagerAppContract;
import contract.PermissionManagerAppView;

import fileexplorer.filemanager.ds.R;

import settings.SettingsItemClickHandler;

import java.util.List;

import model.InstalledAppInfo;

import mvp.RequiresPresenter;

import recycle.photo.callback.RecycleBinCallback;

import ui.permission.PermissionListAdapter;

import app.ads.CommonUtils;

/**
 * Names the presenter class whose checkPermission and loadAppList this fragment calls through
 * presenterDelegate.
 */
@RequiresPresenter(PermissionManagerAppPresenter.class)
public class PermissionManagerAppFragment extends FragmentBase<PermissionManagerAppContract> implements PermissionManagerAppView {
    /**
     * Spinner that only showApps hides. It is assigned in onCreateView, so showApps relies on the
     * view having been created first.
     */
    public View loadingView;
    public PermissionListAdapter appAdapter;
    public View emptyView;

    /**
     * Hosting activity when it implements RecycleBinCallback, otherwise null. It is cleared in
     * onDetach so a detached fragment keeps no activity reference.
     */
    public RecycleBinCallback listener;

    @Override
    public final void showApps(@NonNull List<InstalledAppInfo> list) {
        loadingView.setVisibility(View.GONE);
        final View view = getView();
        appAdapter = new PermissionListAdapter(getContext(), list);
        appAdapter.emptyStateHost = new SettingsItemClickHandler(this, 10);
        if (view != null) {
            RecyclerView appsRecy = view.findViewById(R.id.rv_apps);
            appsRecy.setAdapter(appAdapter);
            appsRecy.setVisibility(View.VISIBLE);
        }
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPermissionChecked(boolean visible) {
        if (visible) {
            presenterDelegate.getPresenter().loadAppList();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the passed context; after super.onAttach, the activity is
        // available for the instanceof check.
        FragmentActivity activity = getActivity();
        if (activity instanceof RecycleBinCallback) {
            listener = (RecycleBinCallback) activity;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_manager_app, container, false);
        ThinkRecyclerView recyclerView = root.findViewById(R.id.rv_apps);
        loadingView = root.findViewById(R.id.v_loading);
        emptyView = root.findViewById(R.id.v_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        CommonUtils.setupFastScroller(recyclerView, true);
        // The check starts before the root is returned, so a reply that reaches showApps right
        // away may find getView() still null; showApps guards against that case.
        presenterDelegate.getPresenter().checkPermission();
        return root;
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Null when the activity lacks RecycleBinCallback, in which case the refresh is skipped.
        if (listener != null) {
            listener.onAppsRefresh();
        }
    }
}
