/*
 * Holds a normalized path in a virtual file system, together with a kind number and a base string
 * that child paths inherit. The string constructor normalizes its input and marks the root when
 * the input is exactly "/". The child constructor joins a parent location with a FileInfo2 entry
 * name, keeps the entry and takes its directory flag. getName and getParentPath split the
 * normalized path at its last slash.
 */
package remote.storage;

public final class VfsPath {

    public final String path;
    /**
     * Copied unchanged, like base, into every child built by the second constructor.
     */
    public int kind;
    public boolean isDirectory;
    public FileInfo2 info;
    public boolean isRoot = false;
    public final String base;

    public VfsPath(int i, String str, String base) {
        this.kind = i;
        this.path = normalizePath(str);
        this.base = base;
        // The raw input is tested, not the normalized path: "//" normalizes to "/" but does not
        // set isRoot.
        if (str.equals("/")) {
            this.isRoot = true;
        }
        this.isDirectory = false;
    }

    // Collapses repeated slashes and drops a trailing slash (except for "/").
    public static String normalizePath(String str) {
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        boolean previousSlash = false;

        // i is the write position and never overtakes i2, so characters not yet read are never
        // overwritten.
        for (int i2 = 0; i2 < length; i2++) {
            char c = charArray[i2];
            if (c == '/') {
                if (!previousSlash) {
                    charArray[i] = '/';
                    i++;
                    previousSlash = true;
                }
            } else {
                charArray[i] = c;
                i++;
                previousSlash = false;
            }
        }
        // A trailing slash is dropped unless it is the only character: "a//b/" becomes "a/b",
        // while "//" becomes "/".
        if (previousSlash && i > 1) {
            i--;
        }
        // The original string is returned when nothing was removed.
        return i != length ? new String(charArray, 0, i) : str;
    }

    public final String getName() {
        var string = path;
        int indexOf = string.lastIndexOf("/");

        // For "/a/b" the name is "b", for "/" it is empty, and a path with no slash is its own
        // name.
        if (indexOf >= 0) {
            return string.substring(indexOf + 1);
        }
        return string;
    }


    public final String getParentPath() {
        var path = this.path;
        int back = path.length() - 1;
        int slash = path.lastIndexOf('/');

        // A path with no slash, or one ending in a slash (after normalization only "/"), has no
        // parent.
        if (slash == -1) {
            return null;
        } else if (path.charAt(back) == '/') {
            return null;
        } else if (path.indexOf('/') == slash && path.charAt(0) == '/') {
            return path.substring(0, slash + 1);
        } else {
            return path.substring(0, slash);
        }
    }

    public VfsPath(VfsPath location, FileInfo2 file) {
        this.isRoot = false;

        String name = file.name;
        String parentPath = location.path;
        base = location.base;
        kind = location.kind;

        this.info = file;

        String path;
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        // An empty parent yields the name and an empty name yields the parent. Otherwise one slash
        // separates them, so "/" with "x" gives "/x" and "/a" with "x" gives "/a/x". Normalization
        // afterwards collapses any doubled slash.
        if (parentPath == null || parentPath.isEmpty()) {
            path = name;
        } else if (name.isEmpty()) {
            path = parentPath;
        } else {
            int length = parentPath.length();
            boolean endsWith = length > 0 && parentPath.charAt(length - 1) == '/';
            path = endsWith ? parentPath.concat(name) : (name.length() > 0 && name.charAt(0) == '/') ? parentPath.concat(name) : parentPath + "/" + name;
        }
        this.path = normalizePath(path);
        // isRoot is false here, so the directory flag comes from the entry alone.
        this.isDirectory = this.isRoot || file.isDirectory;
    }
}
