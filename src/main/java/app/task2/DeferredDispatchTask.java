/*
 * Holds one call and its arguments so the call can run later on whichever thread executes this
 * Runnable. The constructor stores a kind, a payload, two extras and a flag. run() picks the call
 * by kind: 0 calls h2.a and any other value calls k8.a. Each branch casts the stored objects to
 * the types its call takes, so arguments of the wrong type fail with ClassCastException only when
 * the task runs.
 */
package app.task2;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2;
import com.inmobi.media.k8;
import com.inmobi.media.m8;
import com.inmobi.media.v8;

public final class DeferredDispatchTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;
    public final Object firstExtra;
    public final Object secondExtra;

    public DeferredDispatchTask(int kind, Object payload, Object firstExtra, Object secondExtra, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                h2.a((String) this.payload, this.flag, (N4) this.firstExtra, (L1) this.secondExtra);
                return;
            default:
                k8.a((m8) this.payload, this.flag, (k8) this.firstExtra, (v8) this.secondExtra);
                return;
        }
    }
}
