package diary;

import app.cache.key.KeyHolder;
import mvp.BaseView;

/**
 * A page of the app diary: it shows the apps used in its period, each with its time in the
 * foreground, and their total.
 */
public interface ContextHolder extends BaseView {

    void showAppUsage(KeyHolder usage);
}
