/*
 * Forwards network update events to the toolbar service, posting the handling onto the service's
 * mainHandler together with the received time range.
 */
package toolbar.notification;

import clean.lib.toolbar.service.ToolbarService;

import app.timerange.TimeRange;
import monitor.StateListener;

/**
 * 监听 NetworkUpdateEvent 事件
 */
public final class NetworkUpdateListener implements StateListener {

    public final ToolbarService service;

    public NetworkUpdateListener(ToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onNetworkUpdate(TimeRange data) {
        ToolbarService toolbarService = service;
        ToolbarService.logger.debug("==> update NetworkUpdateEvent");
        // Only the log runs on the calling thread; the service and data are captured in the posted
        // runnable.
        toolbarService.mainHandler.post(new androidx.constraintlayout.motion.widget.DispatchRunnable(9, toolbarService, data));
    }
}
