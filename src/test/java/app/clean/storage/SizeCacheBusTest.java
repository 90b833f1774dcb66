/*
 * Registers this test object on the default EventBus and checks which SizeCache updates reach it.
 * putSize stores a size for a key and posts a SizeEntry on the bus. Only the post made while the
 * test is registered arrives here. The cache keeps the later value either way.
 */
package app.clean.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's bus is the default EventBus: what the caches post reaches every registered subscriber,
 * and nothing after it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeCacheBusTest {
    /**
     * Collects every SizeEntry the bus hands to onSizeEntry while this object is registered.
     */
    public final List<SizeCache.SizeEntry> received = new ArrayList<>();

    @Subscribe
    public void onSizeEntry(SizeCache.SizeEntry entry) {
        received.add(entry);
    }

    @Test
    public void sizeUpdatesReachRegisteredSubscribersOnly() {
        EventBus bus = EventBus.getDefault();
        bus.register(this);
        assertTrue(bus.isRegistered(this));
        SizeCache.getInstance().putSize(4096L, "com.example.app");
        bus.unregister(this);
        // This update is posted after unregistering, so it must not reach received.
        SizeCache.getInstance().putSize(8192L, "com.example.app");

        // Only the 4096 update arrived.
        assertEquals(1, received.size());
        assertEquals("com.example.app", received.get(0).path);
        assertEquals(4096L, received.get(0).size);
        // The cache holds the later 8192 even though no subscriber heard it.
        assertEquals(8192L, SizeCache.getInstance().getSize("com.example.app"));
    }
}
