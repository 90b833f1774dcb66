/*
 * Feeds four AppListFragment pages to a ViewPager2, each created with an order type from 0 to 3
 * and a sort direction in its arguments. Pages are not kept as references. Instead,
 * getBackupFragments and findFragmentByOrderType scan the activity's FragmentManager on each call,
 * so they only see pages that currently exist. refreshItemVisibility uses that scan to toggle each
 * page's usage-access mask from the host activity's state.
 */
package app.backup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import GalriTo.AppListFragment;

import fragment.FragmentHost;

import java.util.ArrayList;

public final class BackupSortPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by page position in createFragment; its length must equal getItemCount, or a
     * position past the end throws.
     */
    public static final int[] orderTypes = new int[]{0, 1, 2, 3};

    public final FragmentManager fragmentManager;

    public BackupSortPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Fragments whose loadingView is still null, or whose activity is not a FragmentHost, are left
     * untouched. When usage access is required, the adapter hides usage details and the
     * mask shows; otherwise the details show and the mask hides.
     */
    public final void refreshItemVisibility() {
        for (AppListFragment backupFragment : (ArrayList<AppListFragment>) getBackupFragments()) {
            FragmentActivity activity = backupFragment.getActivity();
            if (activity instanceof FragmentHost) {
                // True when the host activity reports that usage access is missing.
                boolean enabled = ((FragmentHost) activity).isUsageAccessMissing();
                View maskView = backupFragment.loadingView;
                if (maskView == null) {
                    continue;
                }

                if (enabled) {
                    backupFragment.adapter.showUsage = false;
                    maskView.setVisibility(View.VISIBLE);
                    continue;
                }

                backupFragment.adapter.showUsage = true;
                maskView.setVisibility(View.GONE);
            }
        }
    }

    public final ArrayList<AppListFragment> getBackupFragments() {
        ArrayList<AppListFragment> result = new ArrayList<>();
        // Only fragments currently added to the manager are listed, so pages not yet created are
        // absent.
        for (Fragment fragment : fragmentManager.getFragments()) {
            boolean isBackup = fragment instanceof AppListFragment;
            if (isBackup) {
                result.add((AppListFragment) fragment);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int i) {
        int orderType = orderTypes[i];
        // Only order type 0 sorts ascending; page 2, for example, gets order_type 2 and
        // is_sort_asc false.
        boolean isSortAsc = orderType == 0;

        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        args.putBoolean("is_sort_asc", isSortAsc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // This hard-coded count must match orderTypes.length.
        return 4;
    }

    public final AppListFragment findFragmentByOrderType(int position) {
        // Page position to order type; unknown positions match no fragment
        int orderType;
        switch (position) {
            case 0:
                orderType = 0;
                break;
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = 3;
                break;
            default:
                orderType = -1;
        }

        // Returns the first live page whose orderType field matches, or null if none matches, such
        // as for a page not yet created.
        for (Fragment fragment : fragmentManager.getFragments()) {
            boolean isBackup = fragment instanceof AppListFragment;
            if (isBackup) {
                AppListFragment f = (AppListFragment) fragment;
                if (f.orderType == orderType) {
                    return f;
                }
            }
        }
        return null;
    }
}
