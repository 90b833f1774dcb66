/*
 * Gives TabLayoutMediator the callback it calls for each page position, and that callback leaves
 * the tab as it is for every kind and position. Tab labels and styles therefore have to be applied
 * elsewhere once the mediator has attached.
 */
package androidx.core.content;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tab setup that TabLayoutMediator runs for each page. Kind 23 is the main screen's File, Clean
 * and Network tabs, which MainTabsFragment labels and styles itself right after attaching, so
 * nothing is set here.
 */
public final class gngQmHsr_2 implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public gngQmHsr_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }
}
