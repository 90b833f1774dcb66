/*
 * Extends a FAT cluster chain. It scans the FAT from the info sector's next-free hint for zero
 * entries, links the old chain's last cluster to the first new one, chains the new clusters in
 * order and ends the last one with an end-of-chain value. It then updates the hint and the free
 * count and writes the info sector back. FAT entries go through one cached window of two device
 * blocks, which is written out before another window is loaded.
 */
package fs.fat;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import storage.BlockDevice;

public final class ClusterAllocator {

  public FatInfoSector volume;
  public BlockDevice device; // link to the device

  public long[] offsets; // FAT offsets

  public int[] clusterCache;

  /**
   * Returns the clusters of current followed by the newly found ones; when current is empty no
   * tail is linked.
   */
  public Long[] allocateClusters(Long[] current, int toAdd) throws IOException {
    ArrayList<Long> result = new ArrayList<>(current.length + toAdd);
    result.addAll(Arrays.asList(current));

    long[] offsets = this.offsets;

    int blockSize = 2 * device.getBlockSize();
    ByteBuffer cacheBuffer = ByteBuffer.allocate(blockSize);
    cacheBuffer.order(ByteOrder.LITTLE_ENDIAN);

    long tail = -1;
    if (current.length != 0) {
      tail = current[current.length - 1]; // current last cluster
    }
    long position = -1;
    long head = volume.buffer.getInt(492); // first available cluster hint
    if (head == -1) {
      head = 2;
    }
    int remaining = toAdd;
    while (remaining > 0) {
      // head is advanced before the check, so the first entry examined is the one after the hint.
      head++; // one cluster at a time
      long clusterPos = offsets[0] // start of the FAT
          + head * 4; // every fat entry takes 4 bytes
      // Rounds the entry's byte address down to its window. For example, with the FAT at 16384, a
      // 1024-byte window and head 300, the entry sits at 17584, the window at 17408 and the
      // in-window offset at 176.
      clusterPos = clusterPos / blockSize * blockSize; // floor

      if (position != clusterPos) {
        cacheBuffer.clear();
        device.read(cacheBuffer, clusterPos);
        position = clusterPos;
      }

      // read int32 entry

      int off = (int) (offsets[0] + head * 4 - clusterPos);
      int val = cacheBuffer.getInt(off);
      if (val == 0) { // valid free entry
        result.add(head); // save new cluster
        remaining--;
      }
    }

    if (tail != -1) {

      // link the tail to the new head

      long tailPos = offsets[0] + tail * 4;
      tailPos = tailPos / blockSize * blockSize;

      if (position != tailPos) {

        cacheBuffer.clear();
        device.read(cacheBuffer, tailPos);
        position = tailPos;
      }

      // This changes only the cached window; it reaches the device when the loop below flushes the
      // window or when the final write happens.
      cacheBuffer.putInt((int) (offsets[0] + tail * 4 - tailPos), result.get(current.length).intValue());
    }

    // we added a chain of clusters linked in sequence, persist it

    for (int i = current.length; i < result.size() - 1; i++) {

      long pos = result.get(i);

      long clusterPos = offsets[0] + pos * 4;
      clusterPos = clusterPos / blockSize * blockSize;

      if (position != clusterPos) {

        cacheBuffer.clear();
        device.write(cacheBuffer, position);
        cacheBuffer.clear();
        device.read(cacheBuffer, clusterPos);
        position = clusterPos;
      }

      int off = (int) (offsets[0] + pos * 4 - clusterPos);

      int next = result.get(i + 1).intValue();
      cacheBuffer.putInt(off, next);
    }

    long end = (Long) lists.ListUtils.last(result, 1);

    // add end-of-chain marker

    long endPos = offsets[0] + end * 4;
    endPos = endPos / blockSize * blockSize;

    if (position != endPos) {

      cacheBuffer.clear();
      device.write(cacheBuffer, position);
      cacheBuffer.clear();
      device.read(cacheBuffer, endPos);
    }

    int off = (int) ((offsets[0] + end * 4) - endPos);

    cacheBuffer.putInt(off, 0x0FFFFFF8);

    cacheBuffer.clear();
    device.write(cacheBuffer, endPos);

    volume.buffer.putInt(492, (int) end);
    // A free count of -1 is left untouched; any other value drops by toAdd.
    long free = volume.buffer.getInt(488);

    if (free != -1) {
      volume.buffer.putInt(488, (int) (free - toAdd));
    }

    Log.d("zBFoikda", "writing to device");

    volume.device.write(volume.buffer, volume.offset);
    volume.buffer.clear();
    Log.i("PmWuSOdO", "allocating clusters finished");
    return result.toArray(new Long[]{});
  }
}
