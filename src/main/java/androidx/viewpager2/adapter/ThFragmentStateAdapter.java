/*
 * Base adapter that passes a null Fragment to the FragmentStateAdapter constructor.
 */
package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;

public abstract class ThFragmentStateAdapter extends FragmentStateAdapter {

    protected ThFragmentStateAdapter() {
        super((Fragment) null);
    }
}
