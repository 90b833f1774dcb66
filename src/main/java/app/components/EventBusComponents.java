/*
 * Holds the dispatcher and poster pair used by the event bus. One shared Android implementation is
 * built when the class loads.
 */
package app.components;

import dispatch.Dispatcher;
import dlna.DlnaUtils;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import poster.Poster;
import taskresult.TaskResultDispatcher;

public abstract class EventBusComponents {
    /**
     * Null when the Android SDK check fails or the reflective construction throws, so callers must
     * allow for a null instance.
     */
    public static final EventBusComponents instance;
    public final Dispatcher dispatcher;
    public final Poster poster;

    static {
        EventBusComponents eventBusComponents = null;
        // The Android implementation is created reflectively and only when the Android SDK is present.
        if (DlnaUtils.isAndroidSdkAvailable()) {
            try {
                // Every Throwable from the constructor lookup or call is swallowed, which leaves
                // the instance null.
                eventBusComponents = (EventBusComponents) AndroidComponentsImpl.class.getConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Throwable unused) {
            }
        }
        instance = eventBusComponents;
    }

    public EventBusComponents(TaskResultDispatcher taskResultDispatcher, Poster poster) {
        this.dispatcher = taskResultDispatcher;
        this.poster = poster;
    }
}
