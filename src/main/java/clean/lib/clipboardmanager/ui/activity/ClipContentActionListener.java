package clean.lib.clipboardmanager.ui.activity;

import clean.lib.clipboardmanager.model.ClipContent;

import contract.ClipboardPresenterContract;

import app.widgets.ActionPopup;

/**
 * Popup listener for one clip. The presenter is fetched from the host's activity on each click, not
 * captured at construction, so it uses whatever presenter is current then.
 */
public final class ClipContentActionListener implements ActionPopup.ActionPopupListener {
    public final ClipContent clip;
    public final ClipboardManagerActivity.ClipActionHandler host;

    public ClipContentActionListener(ClipboardManagerActivity.ClipActionHandler host, ClipContent clip) {
        this.host = host;
        this.clip = clip;
    }

    @Override
    public final void onItemClick(ActionPopup.ActionItem item) {
        // Item 1 removes the clip content, any other item deletes it
        if (item.itemId == 1) {
            ((ClipboardPresenterContract) this.host.activity.presenterDelegate.getPresenter()).removeClipContent(this.clip);
        } else {
            ((ClipboardPresenterContract) this.host.activity.presenterDelegate.getPresenter()).deleteClipContent(this.clip);
        }
    }
}
