/*
 * Background worker that reads the "name" string from its input data, logs it at debug level and
 * returns success without doing any other work.
 */
package clean.lib.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.Logger2;

public class KAWorker extends Worker {
    public static final Logger2 logger = new Logger2("KAWorker");

    public KAWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Data inputData = getInputData();
        // Null when the input has no "name" key; the log then prints "null".
        String name = inputData.getString("name");
        logger.debug("==> doWork, name: " + name);

        return new Result.Success();
    }
}
