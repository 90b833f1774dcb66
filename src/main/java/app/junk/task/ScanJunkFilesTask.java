/*
 * Scans fixed lists of directories under external storage for six categories of files, sorts each
 * category, and returns a summary of the groups with their byte totals. Every category follows the
 * same steps: collectFiles fills a list for a type code and returns the bytes it added, and the
 * list and bytes become a FileGroup. Before the scan, the presenter's view is told to show a
 * preparing state. After it, the view receives the summary and the presenter's scanTask reference
 * is cleared.
 */
package app.junk.task;

import app.core.Logger2;
import app.scan.model.FileGroup;
import app.scan.model.ScanSummary;
import mvp.WhatsAppCleanerMainView;
import app.util.StringUtils;

import android.os.Environment;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanJunkFilesTask extends app.core.BaseAsyncTask<Void, Void, ScanSummary> {
  public interface ScanListener {
  }

  public ScanListener listener;
  public JunkSources.JunkScanner scanner;

  @Override
  public final ScanSummary runInBackground(Void... aVoid) {
    ArrayList<FileGroup> groups = new ArrayList<>();
    Logger2 log = JunkSources.JunkScanner.LOG;

    ArrayList<FileInfo> junkFiles = new ArrayList<>();
    long junkSize = 0L;
    // Each directory entry is appended to the external storage root path. The same code 6 goes to
    // collectFiles and to the FileGroup below, so the two stay paired.
    for (String dir : JunkSources.JunkScanner.JUNK_DIRS) {
      junkSize += JunkSources.JunkScanner.collectFiles(6, Environment.getExternalStorageDirectory() + dir, junkFiles);
    }
    // Sorting uses FileInfo's natural ordering, so the order within each group follows its
    // compareTo.
    Collections.sort(junkFiles);
    log.debug("find junk size: " + StringUtils.formatSize(1, junkSize));
    // Groups are added in a fixed order (junk, video, image, voice, audio, document), and the
    // summary keeps that order.
    groups.add(new FileGroup(6, junkFiles, junkSize));

    ArrayList<FileInfo> videoFiles = new ArrayList<>();
    long videoSize = 0L;
    for (String dir : JunkSources.JunkScanner.VIDEO_DIRS) {
      videoSize += JunkSources.JunkScanner.collectFiles(1, Environment.getExternalStorageDirectory() + dir, videoFiles);
    }
    Collections.sort(videoFiles);
    log.debug("find Video size: " + StringUtils.formatSize(1, videoSize));
    // Logs one line per video file, so the log grows with the number of videos found.
    for (FileInfo info : videoFiles) {
      log.debug("Video info, name: " + info.name + " , time: " + info.modifiedTime);
    }
    groups.add(new FileGroup(1, videoFiles, videoSize));

    ArrayList<FileInfo> imageFiles = new ArrayList<>();
    long imageSize = 0L;
    for (String dir : JunkSources.JunkScanner.IMAGE_DIRS) {
      imageSize += JunkSources.JunkScanner.collectFiles(2, Environment.getExternalStorageDirectory() + dir, imageFiles);
    }
    Collections.sort(imageFiles);
    log.debug("find Image size: " + StringUtils.formatSize(1, imageSize));
    groups.add(new FileGroup(2, imageFiles, imageSize));

    ArrayList<FileInfo> voiceFiles = new ArrayList<>();
    long voiceSize = 0L;
    for (String dir : JunkSources.JunkScanner.VOICE_DIRS) {
      voiceSize += JunkSources.JunkScanner.collectFiles(3, Environment.getExternalStorageDirectory() + dir, voiceFiles);
    }
    Collections.sort(voiceFiles);
    log.debug("find Voice size: " + StringUtils.formatSize(1, voiceSize));
    groups.add(new FileGroup(3, voiceFiles, voiceSize));

    ArrayList<FileInfo> audioFiles = new ArrayList<>();
    long audioSize = 0L;
    for (String dir : JunkSources.JunkScanner.AUDIO_DIRS) {
      audioSize += JunkSources.JunkScanner.collectFiles(4, Environment.getExternalStorageDirectory() + dir, audioFiles);
    }
    Collections.sort(audioFiles);
    log.debug("find Audio size: " + StringUtils.formatSize(1, audioSize));
    groups.add(new FileGroup(4, audioFiles, audioSize));

    ArrayList<FileInfo> documentFiles = new ArrayList<>();
    long documentSize = 0L;
    for (String dir : JunkSources.JunkScanner.DOCUMENT_DIRS) {
      documentSize += JunkSources.JunkScanner.collectFiles(5, Environment.getExternalStorageDirectory() + dir, documentFiles);
    }
    Collections.sort(documentFiles);
    log.debug("find Document size: " + StringUtils.formatSize(1, documentSize));
    groups.add(new FileGroup(5, documentFiles, documentSize));

    // The total is the sum of the six per-category byte counts. For example, 10 MB of junk and 40
    // MB of video with nothing else give 50 MB.
    ScanSummary summary = new ScanSummary(0);
    summary.groups = groups;
    summary.totalSize = junkSize + videoSize + imageSize + voiceSize + audioSize + documentSize;
    return summary;
  }

  @Override
  public final void onPostRun(ScanSummary summary) {
    if (listener != null) {
      WhatsAppCleanerMainPresenter presenter = ((WhatsAppCleanerMainPresenter.JunkScanListener) listener).presenter;
      WhatsAppCleanerMainView view = presenter.view;
      if (view != null) {
        // scanTask is cleared only when a view is attached; without a view the presenter keeps the
        // finished task.
        presenter.scanTask = null;
        view.showScanResult(summary);
      }
    }
  }

  @Override
  public final void onPreRun() {
    if (listener != null) {
      WhatsAppCleanerMainView view = ((WhatsAppCleanerMainPresenter.JunkScanListener) listener).presenter.view;
      if (view != null) {
        view.showPreparingIfNeeded();
      }
    }
  }
}
