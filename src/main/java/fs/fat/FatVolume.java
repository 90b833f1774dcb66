package fs.fat;

import usb.fat.FileSystemMarker;

/**
 * object of a FAT volume
 */
public final class FatVolume implements FileSystemMarker {

  /**
   * One volume: boot sector, info sector and root directory, going by declared types.
   */
  public BootSector deleteTask;
  public FatInfoSector fatVolume;
  public FatRootDirectory listener;
}
