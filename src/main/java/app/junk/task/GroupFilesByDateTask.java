/*
 * Splits a flat file list into titled groups keyed by each file's relative date label, working out
 * the labels off the main thread. Before the work runs, the view reached through the listener's
 * presenter is told that grouping has started, along with the task id. It receives the groups when
 * the task finishes. Groups appear in the order their first file appears in the input, so any
 * sorting must be done on the files beforehand.
 */
package app.junk.task;

import app.scan.model.FileInfoGroup;
import app.ads.CommonUtils;

import clean.lib.whatsappcleaner.model.FileInfo;
import mvp.JunkMessageView;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GroupFilesByDateTask extends app.core.BaseAsyncTask<Void, Void, List<FileInfoGroup>> {
  public interface GroupListener {
  }

  public List<FileInfo> files;
  public JunkSources.JunkScanner helper;
  public GroupListener listener;

  @Override
  public final List<FileInfoGroup> runInBackground(Void... voids) {
    // The scanner is used here only for the Context that the date formatter needs.
    JunkSources.JunkScanner scanner = helper;
    List<FileInfoGroup> groups = new ArrayList<>();
    // Insertion order keeps the groups in the order of the files
    LinkedHashMap<String, List<FileInfo>> filesByDate = new LinkedHashMap<>();
    for (FileInfo info : files) {
      long time = info.modifiedTime;
      // The key is the formatted string, so a group spans exactly the times that
      // formatRelativeDate renders identically.
      String date = CommonUtils.formatRelativeDate(scanner.context, time);
      List<FileInfo> dateFiles = filesByDate.get(date);
      // The first file with a given label opens a new group and later ones are appended to it. For
      // example, times that format to labels A, B, A give group A with two files, then group B.
      if (dateFiles == null) {
        List<FileInfo> newDateFiles = new ArrayList<>();
        newDateFiles.add(info);
        filesByDate.put(date, newDateFiles);
        continue;
      }
      dateFiles.add(info);
    }
    for (Map.Entry<String, List<FileInfo>> entry : filesByDate.entrySet()) {
      groups.add(new FileInfoGroup(entry.getKey(), entry.getValue()));
    }
    return groups;
  }

  @Override
  public final void onPreRun() {
    if (listener != null) {
      JunkMessageView view = ((WhatsAppCleanerJunkMessagePresenter.GroupingListener) listener).presenter.view;
      if (view != null) {
        view.showGroupMessagesStart(taskId);
      }
    }
  }

  @Override
  public final void onPostRun(List<FileInfoGroup> fileInfoGroups) {
    if (listener != null) {
      JunkMessageView view = ((WhatsAppCleanerJunkMessagePresenter.GroupingListener) listener).presenter.view;
      if (view != null) {
        view.showJunkGroups(fileInfoGroups);
      }
    }
  }
}
