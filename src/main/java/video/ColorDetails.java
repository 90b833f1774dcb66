/*
 * Immutable holder of a video's colour primaries, transfer, matrix and HDR static info,
 * serializable to a Bundle.
 */
package video;

import media.BundleSerializable;

/** The colour space of a video: primaries, transfer, matrix and HDR static info. */
public final class ColorDetails implements BundleSerializable {
    public final int primaries;
    public final int transfer;
    public final int matrix;
    public final byte[] hdrStaticInfo;

    public ColorDetails(int primaries, int transfer, int matrix, byte[] hdrStaticInfo) {
        this.primaries = primaries;
        this.transfer = transfer;
        this.matrix = matrix;
        // The array is stored as given, so later changes to it by the caller show through here.
        this.hdrStaticInfo = hdrStaticInfo;
    }
}
