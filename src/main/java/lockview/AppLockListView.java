/*
 * Interface for the app lock list screen. Calls hand it the locked apps, then the unlocked ones to
 * add, then whether the lock is on, and finally the header; a null header removes it.
 */
package lockview;

import java.util.List;

import app.applock.list.SectionHeaderItem;
import app.lock.model.AlertImageKey;
import mvp.BaseView;

/**
 * The list of the app lock main screen: the locked apps first, then the other launchable apps,
 * under a header that asks to enable the lock or to set a security question.
 */
public interface AppLockListView extends BaseView {

    void showAppList(List<AlertImageKey> lockedApps);

    void appendAppList(List<AlertImageKey> unlockedApps);

    void showLockEnabled(boolean enabled);

    /**
     * Shows the header, or removes it for null.
     */
    void setHeaderItem(SectionHeaderItem header);
}
