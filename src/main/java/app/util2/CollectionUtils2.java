package app.util2;

import android.os.AsyncTask;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.function.BiFunction;

public final class CollectionUtils2 {

    /**
     * Left fold in iteration order: result = accumulator(result, item). An empty collection
     * returns initialValue unchanged.
     */
    public static Object reduce(Collection input, Serializable initialValue, BiFunction accumulator)
    {
        Object result = initialValue;
        for (Object item : input)
        {
            result = new BoundFunction(result, accumulator).apply(item);
        }

        return result;
    }

	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNullOrEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Starts the task on AsyncTask's thread pool, so that tasks started one after another run side
	 * by side instead of queueing behind each other on the serial executor.
	 */
	@SafeVarargs
	public static <Params> void executeTask(AsyncTask<Params, ?, ?> task, Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
