/*
 * Creates a shared pool of maximum-priority threads when the class is first loaded and publishes
 * it as executor. Sizes follow the CPU count: with 4 processors the core size is 5 and the maximum
 * is 9, and idle threads above the core size stop after 1 second.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
	public static final ThreadPoolExecutor executor;

    static {
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        int CORE_POOL_SIZE = CPU_COUNT + 1;
        int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        int KEEP_ALIVE = 1;
        // The queue is unbounded, so once the core threads are busy, new tasks wait in it instead
        // of starting threads up to the maximum.
        BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = new ThreadFactory() {
        	// Counts threads from 1 for their names; for example, the second thread made is
        	// "ThreadPools:High #2".
        	private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:High #" + mCount.getAndIncrement());
                thread.setPriority(Thread.MAX_PRIORITY); // 优先级
                return thread;
            }
        };
        // No allowCoreThreadTimeOut call is made, so core threads stay alive once started.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
        		TimeUnit.SECONDS, poolWorkQueue, threadFactory);

        poolWorkQueue = new LinkedBlockingQueue<>();
        threadFactory = new ThreadFactory() {
        	private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:Normal #" + mCount.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY); // 优先级
                return thread;
            }
        };
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
        		TimeUnit.SECONDS, poolWorkQueue, threadFactory);

        poolWorkQueue = new LinkedBlockingQueue<>();
        threadFactory = new ThreadFactory() {
        	private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:Low #" + mCount.getAndIncrement());
                thread.setPriority(Thread.MIN_PRIORITY); // 优先级
                return thread;
            }
        };
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
        		TimeUnit.SECONDS, poolWorkQueue, threadFactory);
    }
}
