/*
 * The constructor allocates a zero-filled data array sized from shape; e.g. shape {2, 3} gives 1 *
 * 2 * 3 = 6 elements, and an empty shape gives one.
 */
package mlmodel;

/**
 * A float tensor: its shape and its data, element count the product of the shape.
 */
public final class Tensor {
    public final int[] shape;
    public final float[] data;

    public Tensor(int[] shape) {
        this.shape = shape;
        int count = 1;
        for (int dim : shape) {
            count *= dim;
        }
        this.data = new float[count];
    }
}
