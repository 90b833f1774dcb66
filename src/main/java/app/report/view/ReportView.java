/*
 * View contract for a file report screen: list files, show the empty state, confirm a deletion.
 */
package app.report.view;

import android.content.Context;

import clean.lib.elvifen.model.FileInfo;

import java.util.List;

import mvp.BaseView;

public interface ReportView extends BaseView {
    Context getContext();

    void showDeleteComplete();

    void showEmpty();

    void showFiles(List<FileInfo> files);
}
