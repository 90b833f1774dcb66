/*
 * Callbacks a presenter drives on the duplicate files screen, one for each stage of the scan and
 * delete it runs, from preparing to the final group list.
 */
package duplicatecontract;

import app.elvifen.group.FileGroupInfo;

import mvp.BaseView;

import java.util.ArrayList;

/**
 * The duplicate files screen: the preparing state, the running count while files load, the found
 * groups, and the groups left after a delete.
 */
public interface DuplicateFilesView extends BaseView {
    void showPreparingView();

    void onFilesFound(int count, long size);

    void onScanResult(FileGroupInfo scanResult);

    void onDataLoaded(ArrayList groups);
}
