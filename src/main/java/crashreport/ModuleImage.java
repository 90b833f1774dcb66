/*
 * Immutable description of one loaded module: where it starts, how many bytes it spans, its name
 * and its uuid.
 */
package crashreport;

/** A native library loaded in the process at the time of a crash. */
public final class ModuleImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public ModuleImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
