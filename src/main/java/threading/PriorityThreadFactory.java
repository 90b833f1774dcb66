/*
 * A value holder that pairs a thread priority with a StrictMode thread policy. Both are fixed at
 * construction for the code that creates threads.
 */
package threading;

import android.os.StrictMode;

/** The priority and strict-mode policy that the threads it makes run their task under. */
public final class PriorityThreadFactory {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
