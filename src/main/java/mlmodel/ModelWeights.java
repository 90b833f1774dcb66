/*
 * Wraps a map from weight name to tensor. The constructor keeps the map reference it is given, and
 * the static keyMapping starts empty.
 */
package mlmodel;

import java.util.HashMap;
import java.util.Map;

/**
 * The named weight tensors of a model.
 */
public final class ModelWeights {
    /** Weight names of the file format mapped to the names the model reads; none are renamed. */
    public static final Map<String, String> keyMapping = new HashMap<>();

    public final Map<String, Tensor> tensors;

    public ModelWeights(Map<String, Tensor> tensors) {
        this.tensors = tensors;
    }
}
