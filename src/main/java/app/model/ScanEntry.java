/*
 * Combines package identity fields with the int score and virus name of a scan result, all public
 * and mutable.
 */
package app.model;

/**
 * A third-party scan result with the package's version and signature, as it is reported to the
 * VSServer.
 */
public final class ScanEntry {
    public String packageName;
    public String md5;
    public int score;
    public String version;
    public String signature;
    public String virusName;
}
