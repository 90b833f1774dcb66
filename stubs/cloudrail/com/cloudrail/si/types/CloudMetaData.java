// Stands in for com.cloudrail.si.types.CloudMetaData (CloudRail unified cloud storage SDK), which
// is not served: the description of one file or folder in a cloud storage, path and folder flag.
package com.cloudrail.si.types;

public class CloudMetaData {
    private String path;
    private boolean folder;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }
}
