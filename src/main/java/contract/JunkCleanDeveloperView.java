/*
 * The progress dialog is tied to a task id, and a cancelled empty-folder clean reports its task id
 * too.
 */
package contract;

import mvp.BaseView;

/**
 * Junk developer screen: test junk creation and the empty-folder clean.
 */
public interface JunkCleanDeveloperView extends BaseView {
    void showProgressDialog(String taskId);

    void onJunksCreated();

    void onEmptyFoldersCleaned(int count);

    void onEmptyFolderCleanCancelled(String taskId);
}
