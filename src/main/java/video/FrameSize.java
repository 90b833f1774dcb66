/*
 * Immutable holder of a video's colour space, colour range, colour transfer and pixel aspect
 * ratio, serializable to a Bundle.
 */
package video;

import media.BundleSerializable;

/** How video frames are coloured and shaped: colour space, range, transfer and pixel ratio. */
public final class FrameSize implements BundleSerializable {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final float pixelRatio;

    public FrameSize(int colorSpace, int colorRange, int colorTransfer, float pixelRatio) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.pixelRatio = pixelRatio;
    }
}
