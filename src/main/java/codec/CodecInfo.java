/*
 * Holds one media codec's name as a final field set once.
 */
package codec;

/** A media codec found on the device, by name. */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
