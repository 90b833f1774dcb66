/*
 * Builds a value on demand: each get call creates a new MraidEvent from the stored state and
 * owner, hands it to the state's dispatcher create method, and returns what that produces.
 */
package app.taskrunner;

import lazy.ValueProvider;

public final class DeferredValueProvider implements ValueProvider {
    public final AppTrafficInfo state;
    public final DlnaPlayer owner;

    public DeferredValueProvider(DlnaPlayer dlnaPlayer, AppTrafficInfo appTrafficInfo) {
        this.owner = dlnaPlayer;
        this.state = appTrafficInfo;
    }

    @Override
    public final Object get() {
        MraidEvent mraidEvent;
        AppTrafficInfo appTrafficInfo = this.state;
        DlnaPlayer dlnaPlayer = this.owner;
        // getClass() throws NullPointerException here if owner is null, before any event is built.
        dlnaPlayer.getClass();
        mraidEvent = new MraidEvent(
                appTrafficInfo,
                dlnaPlayer);
        return appTrafficInfo.dispatcher.create(
                mraidEvent);
    }

}
