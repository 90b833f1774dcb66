/*
 * Shows a fixed list of six special-access settings rows. onCreateView builds the items from
 * string and drawable resources, each tagged with an int code. It hands them to
 * SpecialAccessAdapter together with itemClickListener, with no presenter call or permission
 * check. If the activity implements RecycleBinCallback, it is held from onAttach to onDetach and
 * asked to refresh items on every resume.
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

import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import model.SpecialAccessItem;

import presenter.BasePresenter;

import recycle.photo.callback.RecycleBinCallback;

import ui.permission.SpecialAccessAdapter;

public class PermissionManagerSpecialAccessFragment extends FragmentBase<BasePresenter> {
    final public static int defaultMode = 0;

    /**
     * Built once per fragment instance from this fragment and 15. The same object is then handed
     * to every SpecialAccessAdapter this fragment creates.
     */
    final public androidx.core.view.nvJULBLc_2 itemClickListener = new androidx.core.view.nvJULBLc_2(this, 15);

    public RecycleBinCallback listener;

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
        View root = inflater.inflate(R.layout.fragment_permission_manager_special_access, container, false);
        List<SpecialAccessItem> accessList = new ArrayList<>();
        final Context context = getContext();
        // Without a context nothing is built: the inflated layout is returned with rv_list having
        // no layout manager or adapter.
        if (context != null) {
            // Row order follows add order, not the int codes. The codes run 2, 0, 1, 3, 4, 5, so
            // the first row, system settings, carries 2, and the second, display on top, carries
            // 0.
            accessList.add(new SpecialAccessItem(2,
                    getString(R.string.text_permission_manager_system_settings),
                    R.drawable.ic_vector_drawable_system_setting));
            accessList.add(new SpecialAccessItem(0,
                    getString(R.string.text_permission_manager_display_in_top),
                    R.drawable.ic_vector_drawable_display_in_top));
            accessList.add(new SpecialAccessItem(1,
                    getString(R.string.text_permission_manager_disturb),
                    R.drawable.ic_vector_drawable_no_disturb));
            accessList.add(new SpecialAccessItem(3,
                    getString(R.string.text_permission_manager_notification),
                    R.drawable.ic_vector_drawable_notification_access));
            accessList.add(new SpecialAccessItem(4,
                    getString(R.string.text_permission_manager_battery),
                    R.drawable.ic_vector_drawable_optimize_battery));
            accessList.add(new SpecialAccessItem(5,
                    getString(R.string.text_permission_manager_usage),
                    R.drawable.ic_vector_drawable_usage_data));
            final ThinkRecyclerView recyclerView = root.findViewById(R.id.rv_list);
            // A new list and adapter are made each time onCreateView runs, so a recreated view
            // starts from fresh items.
            final RecyclerView.Adapter<SpecialAccessAdapter.SpecialAccessViewHolder> adapter =
                    new SpecialAccessAdapter(context, accessList, itemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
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
        // Null when the activity lacks RecycleBinCallback, so the refresh is skipped then.
        if (listener != null) {
            listener.onItemsRefresh();
        }
    }
}
