/*
 * Declares the one call the File tab's presenter adds: loading the roots for a screen state.
 */
package app.contract;

import fileexplorer.activity.BaseActivity;

import presenter.BasePresenter;

/**
 * The File tab's presenter: loads the storages, the shortcuts and the recent files.
 */
public interface IHomePresenter extends BasePresenter {

    void loadRoots(BaseActivity.State state);
}
