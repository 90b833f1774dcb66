/*
 * Runs a paged file search through FileScanManager, with the callback's onStart before it and
 * onResult after it. The two tier fields become a size threshold and an age value. Then scan is
 * called again and again, each pass resuming at the previous page's nextOffset and adding into one
 * shared FileCollector, until a page reports no more. manager and context must be set before
 * execution, because doInBackground uses both.
 */
package elvifen.task;

import app.core.Logger2;
import app.paging.PageResult;
import bigfilesscanner.FileScanManager;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.elvifen.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * find big files
 */

public final class FindElviFenTask extends app.core.BaseAsyncTask<Void, Void, List<FileInfo>> {

  public static final Logger2 LOG = Logger2.forClass(FindElviFenTask.class);

  public interface FindCallback {
    void onStart();

    void onResult(List<FileInfo> result);
  }

  /**
   * Tier indexes set by the caller: sizeTier 0 to 4 and ageTier 0 to 5 pick fixed values in
   * doInBackground, and anything else falls to the default.
   */
  public int sizeTier;
  public int ageTier;

  @SuppressLint("StaticFieldLeak")
  public Context context;
  public FindCallback listener;

  public FileScanManager manager;

  @Override
  public void onPreExecute() {
    if (listener != null) {
      listener.onStart();
    }
  }

  @Override
  public void onPostExecute(List<FileInfo> result) {
    if (listener != null) {
      listener.onResult(result);
    }
  }

  @Override
  public List<FileInfo> doInBackground(Void... params) {
    ArrayList<FileInfo> result = new ArrayList<>();
    long fileSize;
    // Maps the tier to a byte threshold; for example, sizeTier 2 gives 104857600, which is 100 ×
    // 1024 × 1024. An unknown tier gives 0.
    switch (sizeTier) {

      case 0:
        fileSize = 10485760L; // 10 MB
        break;
      case 1:
        fileSize = 52428800L; // 50 MB
        break;
      case 2:
        fileSize = 104857600L; // 100 MB
        break;
      case 3:
        fileSize = 524288000L; // 500 MB
        break;
      case 4:
        fileSize = 1073741824L; // 1 GB
        break;
      default:
        fileSize = 0;
        break;
    }
    long fileAge;
    // Ages are whole weeks in milliseconds; for example, tier 1 is 7 × 86400000. Tier 0 gives 0,
    // while an unknown tier gives -1, which differs from every listed value.
    switch (ageTier) {

      case 0:
        fileAge = 0;
        break;
      case 1:
        fileAge = 604800000L; // 7 days
        break;
      case 2:
        fileAge = 1814400000L; // 21 days
        break;
      case 3:
        fileAge = 7257600000L; // 84 days
        break;
      case 4:
        fileAge = 14515200000L; // 168 days
        break;
      case 5:
        fileAge = 31449600000L; // 364 days
        break;
      default:
        fileAge = -1;
        break;
    }

    FileCollector collector = new FileCollector(result);

    PageResult lastResult;
    lastResult = manager.scan(
        context.getApplicationContext(),
        fileSize,
        fileAge,
        0,
        collector
    );

    // Repeat while the last pass has files left, resuming from its nextOffset; every pass adds to
    // the same collector.
    while (lastResult.hasMore) {
      lastResult = manager.scan(
          context,
          fileSize,
          fileAge,
          lastResult.nextOffset,
          collector
      );
    }

    return result;
  }
}
