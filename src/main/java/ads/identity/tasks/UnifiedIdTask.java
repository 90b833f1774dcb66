/*
 * Runnable whose run makes one call, InMobiUnifiedIdService.a(), with no arguments.
 */
package ads.identity.tasks;

import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class UnifiedIdTask implements Runnable {
    @Override
    public final void run() {
        InMobiUnifiedIdService.a();
    }
}
