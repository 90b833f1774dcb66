/*
 * Non-instantiable holder of a preparation hook whose body is empty, so calling it has no effect.
 */
package channelsupport;

/**
 * Step run before a service builds its notification channel (API 26+ only). The caller creates,
 * configures and registers the channel itself right after this call, and nothing is handed in, so
 * there is nothing left to set up here.
 */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    public static void prepare() {
    }
}
