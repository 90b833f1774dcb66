/*
 * Mutable record whose fields are all strings, the version code included, filled and read by other
 * code.
 */
package app.model;

/**
 * An installed package as the scan sees it: name, APK MD5 and path, version code and the SHA1 of
 * its signing certificate.
 */
public final class PackageEntry {
    public String packageName;
    public String md5;
    public String path;
    public String version;
    public String signature;
}
