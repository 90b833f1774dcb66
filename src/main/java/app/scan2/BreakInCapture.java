/*
 * Wraps one deferred action as a Runnable, where kind decides how target, arg and payload are cast
 * and used. The actions are a toast comparing found apps with a total, two hand-offs to ad library
 * calls, and a loop over broadcast subscribers. The two constructors differ only in the order of
 * arg and payload, and kind always comes last.
 */
package app.scan2;

import android.widget.Toast;

import com.applovin.impl.fc;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.metadata.util.Broadcaster;

public final class BreakInCapture implements Runnable {
    /**
     * Any value other than 0, 1 or 2 takes the subscriber branch, so a wrong kind causes a cast
     * failure there.
     */
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object payload;

    public BreakInCapture(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    // Runs one of several deferred actions, selected by kind.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VirusScanManager appLogger = (VirusScanManager) target;
                List list = (List) payload;
                // Fails with a NullPointerException before building the toast if target is null.
                appLogger.getClass();
                // For example, a list of 12 with arg 40 shows "Find 12/40 apps from db", and the
                // literal 1 is Toast.LENGTH_LONG.
                Toast.makeText(appLogger.appContext, "Find " + list.size() + "/" + arg + " apps from db", 1).show();
                return;
            }
            case 1: {
                AppLovinAdRewardListener appLovinAdRewardListener = (AppLovinAdRewardListener) target;
                fc.DeJoCIgx(appLovinAdRewardListener, (AppLovinAd) payload, this.arg);
                return;
            }
            case 2: {
                MaxAdPlacer.whhQzVhJ((MaxAdPlacer) target, arg, (Collection) payload);
                return;
            }
            default: {
                Object dispatcher = target;
                Broadcaster.Invocation2 invocation2 = (Broadcaster.Invocation2) payload;
                // The copy-on-write set iterates a snapshot, so changes made during dispatch don't
                // disturb the loop, and the removed flag skips subscribers dropped after the
                // snapshot.
                for (Broadcaster.Subscriber subscriber : (CopyOnWriteArraySet<Broadcaster.Subscriber>) dispatcher) {
                    if (!subscriber.removed) {
                        int i = arg;
                        // An arg of -1 means no progress value, so only the listener is invoked.
                        if (i != -1) {
                            subscriber.owner.notifyProgress(i);
                        }
                        // The flag is set before invoking, so it stays set even if the listener
                        // throws.
                        subscriber.dispatched = true;
                        invocation2.invoke((Object) subscriber.listener);
                    }
                }
                return;
            }
        }
    }

    public BreakInCapture(Object target, Object payload, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }
}
