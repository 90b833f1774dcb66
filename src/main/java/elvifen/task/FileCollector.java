/*
 * Adds each found file to a list owned by the caller and logs it. FindElviFenTask gives one to the
 * scanner, so every scan pass appends to the same list.
 */
package elvifen.task;

import clean.lib.elvifen.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

public final class FileCollector {

  public final List<FileInfo> items;

  public FileCollector(ArrayList<FileInfo> result) {
    items = result;
  }

  public void collect(FileInfo fileInfo) {
    FindElviFenTask.LOG.debug("==> onFound: " + fileInfo.path
        + " ," + fileInfo.getFileName() + ", size: " + fileInfo.size);
    items.add(fileInfo);
  }
}
