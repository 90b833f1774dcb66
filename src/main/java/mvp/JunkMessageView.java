/*
 * Callbacks a category presenter uses to report to its screen: the start of grouping by task id,
 * the date groups, and the file groups once a clean completes.
 */
package mvp;

import java.util.ArrayList;
import java.util.List;

import app.scan.model.FileInfoGroup;

/**
 * WhatsApp category screen: its files grouped by date, and the end of a clean.
 */
public interface JunkMessageView extends BaseView {
    void showGroupMessagesStart(String taskId);

    void showJunkGroups(List<FileInfoGroup> junkGroups);

    void showCleanComplete(ArrayList fileGroups);
}
