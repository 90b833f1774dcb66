/*
 * Adds no state or behaviour; only its type sets it apart from a real InstalledAppInfo.
 */
package model;

/**
 * Stands in a permission label that no installed app holds, so that the label still shows, as
 * empty.
 */
public final class PlaceholderEntry extends InstalledAppInfo {

    public PlaceholderEntry(String name, String packageName) {
        super(name, packageName);
    }
}
