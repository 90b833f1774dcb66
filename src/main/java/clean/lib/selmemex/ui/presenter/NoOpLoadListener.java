/*
 * An empty ClearNewFlagTask callback that adds no behaviour of its own.
 */
package clean.lib.selmemex.ui.presenter;

import selmemex.task.ClearNewFlagTask;

public final class NoOpLoadListener implements ClearNewFlagTask.Callback {

}
