/*
 * Stores an 8.3 name as 11 space-padded ASCII bytes, eight for the base and three for the
 * extension, and turns them back into a dotted display name. Equality compares the whole backing
 * arrays.
 */
package fs.fat;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import app.task.LogUtil;

/**
 * a class for format and bytes conversion of short file name
 */
public final class ShortName {
  public ByteBuffer bytes;

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ShortName)) {
      return false;
    }

    ShortName other = (ShortName) obj;
    byte[] thisBytes = bytes.array();
    byte[] otherBytes = other.bytes.array();
    return Arrays.equals(thisBytes, otherBytes);
  }

  public String getDisplayName() {
    char[] responseName = new char[8];
    char[] responseExt = new char[3];
    for (int i = 0; i < 8; i++) {
      responseName[i] = (char) (bytes.get(i) & 0xFF); // unsigned byte to char
    }

    // In FAT names a leading 0x05 byte stands for 0xE5, so the display name shows 0xE5.
    if (bytes.get(0) == 0x05) {
      responseName[0] = (char) 0xE5;
    }
    for (int i = 0; i < 3; i++) {
      responseExt[i] = (char) (bytes.get(8 + i) & 0xFF); // unsigned byte to char
    }
    String name = new String(responseName).trim();
    String ext = new String(responseExt).trim();
    return !ext.isEmpty() ? LogUtil.join(name, ".", ext) : name;
  }

  @Override
  public String toString() {
    return getDisplayName();
  }

  public ShortName() {}

  /**
   * The base is cut to eight bytes, but the extension is copied whole, so it must be at most three
   * characters. For example, (FOO, TX) stores FOO padded to eight bytes, then TX and a space,
   * shown as FOO.TX.
   */
  public ShortName(String name, String ext) { // constructor

    byte[] raw = new byte[11]; // 8 + 3
    Arrays.fill(raw, (byte) ' ');
    String name2 = name;

    int nameLen = Math.min(name2.length(), 8);
    System.arraycopy(name2.getBytes(Charset.forName("ASCII")), 0, raw, 0, nameLen);

    System.arraycopy(ext.getBytes(Charset.forName("ASCII")), 0, raw, 8, ext.length());
    if (raw[0] == 0xE5) {
      raw[0] = 0x05;
    }
    bytes = ByteBuffer.wrap(raw);
  }
}
