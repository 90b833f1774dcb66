/*
 * Pairs a short-name directory entry with an optional long name. create stamps a fresh entry with
 * the current time and copies in the short name's 11 bytes. getName prefers the long name and
 * otherwise rebuilds a name from the short name and its case flags. The first-cluster accessors
 * split the cluster number across two 16-bit fields.
 */
package fs.fat;

import java.nio.ByteBuffer;

import app.task.LogUtil;

/**
 * to create long file name
 */
public final class FatLfnDirectoryEntry {

  public FatDirectoryEntry entry;
  public String name; // long name

  public FatLfnDirectoryEntry() {}

  public long getFirstCluster() {
    int hi = entry.readUnsignedShort(20);
    int lo = entry.readUnsignedShort(26);
    // For example, hi 0x0001 and lo 0x0002 give 0x10002, or 65538; setFirstCluster writes the same
    // split back.
    return hi << 16 | lo;
  }

  public void setFirstCluster(long cluster) {
    entry.putShort(20, (int) ((cluster >> 16) & 0xFFFF));
    entry.putShort(26, (int) (cluster & 0xFFFF));
  }

  /**
   * Rewrites each stored timestamp with the value obtained by decoding it and encoding it again.
   * The access field holds a date only, so it is decoded with time 0.
   */
  public static void touch(FatLfnDirectoryEntry lfn) {

    FatDirectoryEntry fdentry = lfn.entry;

    long creationTime =
        FatDirectoryEntry.fromDosDateTime(fdentry.readUnsignedShort(16), fdentry.readUnsignedShort(14));
    fdentry.putShort(16, FatDirectoryEntry.toDosDate(creationTime));
    fdentry.putShort(14, FatDirectoryEntry.toDosTime(creationTime));

    int lastAccessTime = fdentry.readUnsignedShort(18);
    fdentry.putShort(18, FatDirectoryEntry.toDosDate(FatDirectoryEntry.fromDosDateTime(lastAccessTime, 0)));

    long lastWriteTime = FatDirectoryEntry.fromDosDateTime(fdentry.readUnsignedShort(24), fdentry.readUnsignedShort(22));
    fdentry.setTimes(lastWriteTime);
  }

  public static FatLfnDirectoryEntry create(String name, ShortName shortName) {

    FatLfnDirectoryEntry result = new FatLfnDirectoryEntry();
    result.name = name;

    // short name file entry

    FatDirectoryEntry entry = new FatDirectoryEntry();
    ByteBuffer buffer = ByteBuffer.allocate(32); // size of a directory entry
    entry.buffer = buffer;

    long now = System.currentTimeMillis();
    entry.putShort(16, FatDirectoryEntry.toDosDate(now));
    entry.putShort(14, FatDirectoryEntry.toDosTime(now));
    entry.putShort(18, FatDirectoryEntry.toDosDate(now)); // same as creation
    entry.setTimes(now);
    result.entry = entry;
    entry.shortName = shortName;
    entry.buffer.put(shortName.bytes.array(), 0, 11); // add short name
    // The relative put moved the position to 11; clear sets it back to 0 without changing the
    // bytes.
    buffer.clear();

    return result;
  }

  public String getName() {

    if (name != null) {
      return name;
    }

    String displayName = entry.getShortName().getDisplayName();

    String[] split = displayName.split("\\.");
    // A name with no dot, or with more than one, is kept whole with no extension. For example,
    // README.TXT with byte 12 holding 0x18 becomes readme.txt.
    String name = split.length == 2 ? split[0] : displayName;
    String ext = split.length == 2 ? split[1] : "";
    if ((entry.buffer.get(12) & 0x08) != 0) { // lower-case base name flag
      name = name.toLowerCase();
    }

    if ((entry.buffer.get(12) & 0x10) != 0) { // lower-case extension flag
      ext = ext.toLowerCase();
    }

    return !ext.isEmpty() ? LogUtil.join(name, ".", ext) : name;
  }

  @Override
  public String toString() {

    StringBuilder str = new StringBuilder();
    str.append("getName()=").append(getName());
    return "[FatLfnDirectoryEntry " + str.toString() + "]";
  }

  public FatLfnDirectoryEntry(FatDirectoryEntry entry, String name) {
    this.entry = entry;
    this.name = name; // long file name
  }
}
