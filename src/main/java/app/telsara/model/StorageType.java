/*
 * An enum with one constant, SdCard, for the other volume kind.
 */
package app.telsara.model;

/**
 * The kind of a storage volume that a scan looks at besides the primary storage.
 */
public enum StorageType {
    SdCard
}
