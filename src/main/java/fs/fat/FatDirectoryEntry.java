/*
 * Holds one raw 32-byte FAT directory entry and converts between Java milliseconds and the packed
 * DOS date and time fields it stores. create builds a long-file-name entry that carries 13 UTF-16
 * characters of a name. The instance helpers read and write little-endian 16-bit fields by hand,
 * so they work whatever byte order the buffer was set to.
 */
package fs.fat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

/**
 * data & methods of directory entry
 */
public final class FatDirectoryEntry {

  public FatDirectoryEntry() {}

  /**
   * Unpacks the date as year minus 1980 (bits 9-15), month 1-12 (bits 5-8) and day (bits 0-4). It
   * unpacks the time as hour, minute and seconds divided by 2, into a Calendar in the default time
   * zone.
   */
  public static long fromDosDateTime(int dosDate, int dosTime) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, (dosDate >> 9) + 1980);
    cal.set(Calendar.MONTH, ((dosDate >> 5) & 0xF) - 1);
    cal.set(Calendar.DAY_OF_MONTH, dosDate & 0x1F);
    cal.set(Calendar.HOUR_OF_DAY, dosTime >> 11);
    cal.set(Calendar.MINUTE, (dosTime >> 5) & 0x3F);
    cal.set(Calendar.SECOND, (dosTime & 0x1F) * 2);
    return cal.getTimeInMillis();
  }

  /**
   * Packs hour << 11, minute << 5 and the seconds halved, so odd seconds are lost; for example,
   * 13:45:31 gives 26624 + 1440 + 15 = 28079.
   */
  public static int toDosTime(long millis) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(millis);

    int dosTime = 0;
    dosTime += cal.get(Calendar.HOUR_OF_DAY) << 11;
    dosTime += cal.get(Calendar.MINUTE) << 5;
    dosTime += cal.get(Calendar.SECOND) / 2;
    return dosTime;
  }

  /**
   * Reads 13 characters starting at pos, so unless lastone pads the name, pos + 12 must be a valid
   * index. The last entry gets ordinal + 0x40. When fewer than 13 characters remain, they are
   * followed by one NUL and then 0xFFFF fill; for example, 10 remaining give the 10 characters,
   * NUL at index 10 and 0xFFFF at 11 and 12.
   */
  public static FatDirectoryEntry create(String longname, int pos, byte checksum, int ordinal, boolean lastone) {
    FatDirectoryEntry entry = new FatDirectoryEntry();

    if (lastone) {
      int len = longname.length() - pos;
      if (len < 13) {
        StringBuilder sb = new StringBuilder(13);
        sb.append(longname, pos, longname.length());
        sb.append((char) 0x0);

        for (int j = 0; j < 13 - len; j++) {
          sb.append((char) 0xFFFF);
        }

        longname = sb.toString();
        pos = 0;
      }
    }

    ByteBuffer buffer = ByteBuffer.allocate(32); // size of a directory entry
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.put(0, (byte) (lastone ? (ordinal + 0x40) : ordinal));
    buffer.putShort(1, (short) longname.charAt(pos)); // first group of 5 letters
    buffer.putShort(3, (short) longname.charAt(pos + 1));
    buffer.putShort(5, (short) longname.charAt(pos + 2));
    buffer.putShort(7, (short) longname.charAt(pos + 3));
    buffer.putShort(9, (short) longname.charAt(pos + 4));
    buffer.put(11, (byte) 0x0F); // each one of these is an entry of a lfn
    buffer.put(12, (byte) 0x0); // type
    buffer.put(13, checksum); // checksum
    buffer.putShort(14, (short) longname.charAt(pos + 5)); // second group of 6 letters
    buffer.putShort(16, (short) longname.charAt(pos + 6));
    buffer.putShort(18, (short) longname.charAt(pos + 7));
    buffer.putShort(20, (short) longname.charAt(pos + 8));
    buffer.putShort(22, (short) longname.charAt(pos + 9));
    buffer.putShort(24, (short) longname.charAt(pos + 10));
    buffer.putShort(26, (short) 0x0);
    buffer.putShort(28, (short) longname.charAt(pos + 11)); // third group of 2 letters
    buffer.putShort(30, (short) longname.charAt(pos + 12));
    entry.buffer = buffer;
    return entry;
  }

  public static int toDosDate(long date) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(date);

    int dosDate = 0;
    dosDate += (cal.get(Calendar.YEAR) - 1980) << 9;
    dosDate += (cal.get(Calendar.MONTH) + 1) << 5;
    dosDate += cal.get(Calendar.DAY_OF_MONTH);
    return dosDate;
  }

  public ByteBuffer buffer; // 32 bytes on 8.3 filesystems

  public ShortName shortName;

  public int readUnsignedShort(int off) {
    int result = buffer.get(off) & 0xFF;
    result |= (buffer.get(off + 1) & 0xFF) << 8;
    return result;
  }

  public void putShort(int offset, int value) {
    buffer.put(offset, (byte) (value & 0xff));
    buffer.put(offset + 1, (byte) ((value >>> 8) & 0xff));
  }

  public void setTimes(long date) {
    putShort(24, toDosDate(date));
    putShort(22, toDosTime(date));
  }

  public ShortName getShortName() {
    // A zero first byte, which FAT uses for an unused entry, yields null even when shortName is
    // set.
    if (buffer.get(0) == 0) {
      return null;
    }
    return shortName;
  }

  /**
   * Only the low four attribute bits are tested, so 0x0F, as written by create, and any value with
   * those bits set return true.
   */
  public boolean isLongNameEntry() {
    // hidden, volume id, read-only and system bits all set
    return (
        (buffer.get(11) & 0x02) != 0
        && (buffer.get(11) & 0x08) != 0
        && (buffer.get(11) & 0x01) != 0
        && (buffer.get(11) & 0x04) != 0
    );
  }

  @Override
  public String toString() {
    StringBuilder str = new StringBuilder();
    str.append("shortName=").append(shortName.getDisplayName());
    return "[FatDirectoryEntry " + str.toString() + "]";
  }

  public FatDirectoryEntry(int ignored) {}
}
