/*
 * Shows permission labels as grouped rows with a sticky header once the presenter confirms access.
 * onCreateView builds the adapter and wires it to the list and a StickyHeaderHelper. onViewCreated
 * then asks the presenter to check permission; a true answer calls loadLabels, and results come
 * back through showList. Unlike the app list, this adapter is created once, and only its groups
 * are replaced. If the activity implements RecycleBinCallback, it is kept from attach to detach
 * and asked to refresh items on each resume.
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

import app.widgets.StickyHeaderHelper;

import app.base.FragmentBase;

import clean.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import contract.PermissionManagerLabelContract;
import contract.PermissionManagerLabelView;

import fileexplorer.filemanager.ds.R;

import java.util.List;

import model.PermissionLabelItem;

import mvp.RequiresPresenter;

import recycle.photo.callback.RecycleBinCallback;

import ui.permission.PermissionLabelAdapter;

@RequiresPresenter(PermissionManagerLabelPresenter.class)
public class PermissionManagerLabelFragment extends FragmentBase<PermissionManagerLabelContract> implements PermissionManagerLabelView {
    /**
     * Created once per view in onCreateView; showList feeds it new groups instead of replacing it.
     */
    public PermissionLabelAdapter labelAdapter;
    public View loadingView;
    public View emptyView;


    public RecycleBinCallback listener;

    @Override
    public final void showList(@NonNull List<PermissionLabelItem> list) {
        loadingView.setVisibility(View.GONE);
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            labelAdapter.setGroups(list, false);
            labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPermissionChecked(boolean hasPermission) {
        if (hasPermission) {
            presenterDelegate.getPresenter().loadLabels();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof RecycleBinCallback) {
            listener = (RecycleBinCallback) activity;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_manager_label, container, false);
        labelAdapter = new PermissionLabelAdapter(getContext());
        loadingView = root.findViewById(R.id.v_loading);
        ThinkRecyclerView listView = root.findViewById(R.id.listview);
        emptyView = root.findViewById(R.id.v_empty);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setHasFixedSize(true);
        listView.setAdapter(labelAdapter);
        ViewGroup headerContainer = root.findViewById(R.id.v_sticky_header_container);
        // Passes the header container, the list and the same adapter instance to
        // StickyHeaderHelper, then attaches it; the helper object itself is not kept in a field.
        new StickyHeaderHelper<>(headerContainer, listView, labelAdapter).attach();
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
        // Null when the activity lacks RecycleBinCallback, so no refresh is sent then.
        if (listener != null) {
            listener.onItemsRefresh();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenterDelegate.getPresenter().checkPermission();
    }
}
