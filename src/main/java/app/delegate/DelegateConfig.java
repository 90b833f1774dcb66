/*
 * Carries the two event-bus settings as an immutable pair; the debug flag is a boxed Boolean, so
 * it may be null.
 */
package app.delegate;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Event-bus setup handed to ApplicationDelegateManager: the debug switch and the subscriber index
 * that is added to the default bus after the app's own one. A null index adds nothing.
 */
public final class DelegateConfig {
    public final Boolean debug;
    public final SubscriberInfoIndex defaultIndex;

    public DelegateConfig(Boolean debug, SubscriberInfoIndex defaultIndex) {
        this.debug = debug;
        this.defaultIndex = defaultIndex;
    }
}
