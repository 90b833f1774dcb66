/*
 * A single DialogInterface click listener serves five dialogs. The action value, fixed at
 * construction, decides how owner and payload are cast and what a click does: delete a threat file
 * through the antivirus presenter, save edited clipboard text, pass a geolocation callback and
 * string to a static helper, open a document, or open a document as photo, video, audio, text or
 * any type. If owner or payload does not have the type its action expects, the click throws
 * ClassCastException.
 */
package app.clean.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import contract.ThreatActionPresenter;
import app.explorer.network.DirectoryFragment;
import fileexplorer.activity.BaseActivity;
import app.explorer.network.OpenAsDialogFragment;
import app.util.ActivityDataStore;

import clean.lib.antivirus.model.ThreatData;
import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

import com.inmobi.media.wa;
import com.safedk.android.utils.Logger;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final Object payload;
    public final Object owner;
    /**
     * Actions 0 to 3 each have their own branch, and any other value falls through to the open-as
     * branch.
     */
    public final int action;

    public MultiActionClickListener(int action, Object owner, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0 -> {
                var dialogFragment = (AntivirusMainActivity.DeleteThreatDialog) this.owner;
                var data = (ThreatData) this.payload;
                AntivirusMainActivity targetActivity =
                        (AntivirusMainActivity) dialogFragment.getActivity();
                // getActivity returns null once the dialog fragment is detached, and the delete is
                // then skipped.
                if (targetActivity != null) {
                    ((ThreatActionPresenter) targetActivity.presenterDelegate.getPresenter()).deleteThreatFile(data);
                }
            }
            case 1 -> {
                var dialogFragment = (ClipboardManagerActivity.EditContentDialogFragment) this.owner;
                var editText = (EditText) this.payload;
                ClipboardManagerActivity clipboardManagerActivity =
                        (ClipboardManagerActivity) dialogFragment.getActivity();
                String newText = editText.getText().toString();
                clipboardManagerActivity.presenterDelegate.getPresenter().addClipContent(
                        clipboardManagerActivity.currentClip, newText);
                // Dismissal comes after the presenter call, so the activity is read before the
                // dialog goes away.
                dialogFragment.dismissSafely(dialogFragment.getActivity());
            }
            case 2 -> {
                wa.a((GeolocationPermissions.Callback) this.owner,
                        (String) this.payload, dialog, which);
            }
            case 3 -> {
                var fragment = (DirectoryFragment) this.owner;
                var documentInfo = (DocumentInfo) this.payload;
                ((BaseActivity) fragment.getActivity()).openDocument(documentInfo);
            }
            default -> {
                var fragment = (OpenAsDialogFragment) this.owner;
                var cmdList = (List<com.welvelix.common.ui.dialog.BaseDialogFragment.ListItem>) this.payload;
                // which is the tapped row's position, so the payload list must follow the dialog's
                // row order. The item's id, not its position, picks the branch. For example, with
                // rows [video id 2, audio id 3], tapping row 1 reads id 3 and opens the audio
                // player.
                int choice = cmdList.get(which).id;
                if (choice == 1) {
                    FragmentActivity activity = fragment.getActivity();
                    DocumentInfo documentInfo = fragment.documentInfo;
                    // The photo viewer reads its list from ActivityDataStore under this key. With a
                    // one-element list, position 0 is the opened document.
                    ArrayList<Object> documentList = new ArrayList<>(Collections.singletonList(documentInfo));
                    ActivityDataStore.getInstance().put(documentList, "photoView://documentInfoList");
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("photoView://currentPosition", 0);
                    // Request code 1 is what the activity receives back in onActivityResult when
                    // the photo viewer finishes.
                    MultiActionClickListener.safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(activity, intent, 1);
                } else if (choice == 2) {
                    FragmentActivity activity = fragment.getActivity();
                    Uri uri = fragment.documentInfo.derivedUri;
                    // The player gets a one-element URI list and start index 0, so it plays only
                    // this document.
                    VideoPlayerActivity.startVideoPlayer(activity, new ArrayList<>(Collections.singletonList(uri)), 0, false);
                } else if (choice == 3) {
                    FragmentActivity activity = fragment.getActivity();
                    Uri uri = fragment.documentInfo.derivedUri;
                    AudioPlayerActivity.start(activity, new ArrayList<>(Collections.singletonList(uri)), 0, false);
                } else if (choice == 4) {
                    fragment.openWithMimeType("text/*");
                } else {
                    fragment.openWithMimeType("*/*");
                }
            }
        }
    }

    /**
     * Logs the call and then starts the activity for a result. A null intent is logged but never
     * started.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity activity,
                                                                                                        Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
