/*
 * One callback: the usage arrives as a KeyHolder passed to showAppUsage.
 */
package contract;

import app.cache.key.KeyHolder;
import mvp.BaseView;

/**
 * Screen of the app diary's usage pages: shows the app usage its presenter collected.
 */
public interface ContextHolder extends BaseView {
    void showAppUsage(KeyHolder usage);
}
