/*
 * Plain mutable holder for a count, a total size and a raw list, with no behaviour.
 */
package app.elvifen.group;

import java.util.ArrayList;

public final class FileGroupInfo {

    public int count;
    public long totalSize;
    public ArrayList files;

}
