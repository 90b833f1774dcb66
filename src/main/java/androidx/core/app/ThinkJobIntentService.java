/*
 * Overrides dequeueWork so a SecurityException from the base queue is logged and sent to the crash
 * reporter, after which null is returned in place of a work item.
 */
package androidx.core.app;

import app.core.CrashReporter;
import app.core.Logger2;

public abstract class ThinkJobIntentService extends JobIntentService {
    public static final Logger2 logger = new Logger2("ThinkJobIntentService");

    @Override // androidx.core.app.JobIntentService
    public final JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            logger.error(null, e);
            CrashReporter.getInstance().recordError(e);
            return null;
        }
    }
}
