/*
 * Acts on a downloaded file according to kind, with first and second as the objects involved;
 * kinds other than 2 do nothing.
 */
package dispatch;

import java.io.File;

import download.FileDownloadTask;
import mlmodel.ModelSpecs;
import mlmodel.ModelWeights;

/**
 * What happens with a file once it is on disk; kind picks it.
 */
public final class FileCallbacks implements FileDownloadTask.Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public FileCallbacks(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete(File file) {
        if (kind == 2) {
            // A model's rule file is ready: the model keeps it with its weights.
            ModelSpecs.Entry entry = (ModelSpecs.Entry) first;
            entry.ruleFile = file;
            entry.weights = (ModelWeights) second;
        }
    }
}
