/*
 * Add-task callback with no members; the presenter attaches it to add tasks.
 */
package clean.lib.clipboardmanager.ui.presenter;

import task.AddClipContentTask;

public final class ClipContentNoopCallback implements AddClipContentTask.Callback {
}
