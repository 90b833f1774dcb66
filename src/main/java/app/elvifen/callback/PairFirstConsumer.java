/*
 * Consumer that adapts a Pair callback to an Integer one, or for any other kind passes a String
 * target and a tl to a static method of b. Kind 0 unwraps Pair.first and hands it to the wrapped
 * Consumer.
 */
package app.elvifen.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import app.core.Logger2;

import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.tl;

public final class PairFirstConsumer implements Consumer {
    public final int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ PairFirstConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Logger2 logger = ScanElviFenActivity.logger;
                ((Consumer) target).accept((Integer) ((Pair) obj).first);
                return;
            default:
                b.NvwnjCUf((String) target, (tl) obj);
                return;
        }
    }
}
