/*
 * Holds the parsed boot sector values and turns cluster numbers into byte offsets on the device.
 * An offset is the data area start plus the cluster size times the cluster's index counted from 2.
 */
package fs.fat;

/**
 * The FAT32 boot sector fields the file system needs, and the byte offsets that follow from them.
 */
public final class BootSector {
    public short bytesPerSector;
    public short sectorsPerCluster;
    public short reservedSectors;
    public byte fatCount;
    public long totalSectors;
    public long sectorsPerFat;
    public long rootCluster;
    public short fsInfoSector;
    public boolean fatMirrored;
    public byte activeFat;
    public String volumeLabel;

    public int getBytesPerCluster() {
        // Both shorts widen to int; for example, 8 sectors of 512 bytes give 4096.
        return sectorsPerCluster * bytesPerSector;
    }

    /** Where the data area starts: after the reserved sectors and every FAT copy. */
    public long getDataAreaOffset() {
        // The long casts keep the sum from overflowing int; for example, 512 × (32 + 2 × 1000) =
        // 1,040,384.
        return (long) bytesPerSector * (reservedSectors + (long) fatCount * sectorsPerFat);
    }

    /** Data clusters are numbered from 2. */
    public long getClusterOffset(long cluster) {
        // With 4096-byte clusters, cluster 2 sits at the data area start and cluster 5 sits 12,288
        // bytes after it.
        return getDataAreaOffset() + (cluster - 2) * getBytesPerCluster();
    }

    @Override
    public String toString() {
        return "BootSector{bytesPerSector=" + bytesPerSector + ", sectorsPerCluster=" + sectorsPerCluster
                + ", reservedSectors=" + reservedSectors + ", fatCount=" + fatCount + ", totalSectors=" + totalSectors
                + ", sectorsPerFat=" + sectorsPerFat + ", rootCluster=" + rootCluster + ", fsInfoSector=" + fsInfoSector
                + ", fatMirrored=" + fatMirrored + ", activeFat=" + activeFat + ", volumeLabel=" + volumeLabel + "}";
    }
}
