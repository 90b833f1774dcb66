/*
 * Tests the empty-folder settings and SD card flows around document-tree grants. Turning on
 * Android/data scanning sets a preference at once and opens a grant dialog. Its button starts the
 * tree picker and then a guide over it, and a cancelled or wrong tree turns the setting back off.
 * The SD card request persists the picked tree's permission, stores its URI in the "empty_folder"
 * preferences, and finishes with RESULT_OK.
 */
package clean.lib.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import clean.lib.common.ScreenDriver;
import clean.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** H2: the empty folder settings with their Android/data access guide, and the SD card access request. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderGuidesTest {

    @Test
    public void settingsAskForAndroidDataAccessWithTheGuide() throws Exception {
        ScreenDriver.mountStorage();
        new File(Environment.getExternalStorageDirectory(), "Old/Empty").mkdirs();
        EmptyFolderMainActivity main = ScreenDriver.start(ScreenDriver.route("empty_folder_cleaner"));
        ((TitleBar) main.findViewById(R.id.title_bar)).menuContainer.getChildAt(0).performClick();
        // The first entry in the title bar's menu opens the settings screen; `ScreenDriver.next`
        // takes the screen that click started.
        EmptyFolderSettingsActivity settings = ScreenDriver.next(main);
        SharedPreferences prefs = settings.getSharedPreferences("empty_folder", 0);

        // Scanning Android/data needs its folder granted: the dialog's grant opens the picker there.
        settings.scanAndroidFolderItem.toggleButton.performClick();
        ScreenDriver.settle(4);
        // The preference is set as soon as the toggle is pressed, before any folder has been
        // granted.
        assertTrue(prefs.getBoolean("need_to_scan_android_folder_v2", false));
        DialogFragment grant = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("RequireDocumentApiForAndroidDataDialogFragment");
        grant.getDialog().findViewById(R.id.btn_positive).performClick();
        // The guide starts last, over the picker.
        DataDocumentGuideDialogActivity guide = ScreenDriver.start(shadowOf(settings).getNextStartedActivityForResult().intent);
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker's request code is the one the settings screen's `onActivityResult` matches
        // on.
        assertEquals(EmptyFolderSettingsActivity.REQUEST_CODE_STORAGE_AUTHORIZATION_V2, picker.requestCode);
        AlertDialog howTo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.dialog_msg_click_bottom_button),
                ((TextView) howTo.findViewById(android.R.id.message)).getText().toString());
        howTo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(1);
        // Confirming the how-to dialog finishes the guide, leaving the picker underneath.
        assertTrue(guide.isFinishing());

        // Leaving the picker without the folder turns the setting off again.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A cancelled picker result reverts both the toggle and the stored preference.
        assertFalse(settings.scanAndroidFolderItem.getToggleButtonStatus());
        assertFalse(prefs.getBoolean("need_to_scan_android_folder_v2", true));
    }

    @Test
    public void sdCardRequestKeepsThePickedTree() {
        // `setup()` shows the request's confirm dialog at once; its positive button starts the
        // tree picker.
        RequireDocumentApiForSDCardActivity request = Robolectric.buildActivity(RequireDocumentApiForSDCardActivity.class).setup().get();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(1);
        Intent picker = shadowOf(request).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        // The result is delivered through the shadow, so it runs the same path the picker's return
        // would.
        shadowOf(request).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        assertTrue(request.isFinishing());
        // The picked tree's permission must be persisted, not just used once, so the URI stays
        // readable later.
        assertEquals(tree, request.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(tree.toString(), request.getSharedPreferences("empty_folder", 0).getString("sdcard_top_tree_url", null));
    }

    @Test
    public void onlyTheAndroidDataTreeKeepsScanningOn() {
        // Built directly, without the route, since this test only exercises the result handling.
        EmptyFolderSettingsActivity settings = Robolectric.buildActivity(EmptyFolderSettingsActivity.class).setup().get();
        SharedPreferences prefs = settings.getSharedPreferences("empty_folder", 0);
        Uri other = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload");
        Uri androidData = Uri.parse(EmptyFolderSettingsActivity.SD_CARD_ANDROID_DATA_URI);

        settings.scanAndroidFolderItem.toggleButton.performClick();
        ScreenDriver.settle(4);
        // A granted tree that is not Android/data still counts as a failed grant and switches
        // scanning off.
        settings.onActivityResult(EmptyFolderSettingsActivity.REQUEST_CODE_STORAGE_AUTHORIZATION_V2, Activity.RESULT_OK, new Intent().setData(other));
        assertFalse(prefs.getBoolean("need_to_scan_android_folder_v2", true));

        settings.scanAndroidFolderItem.toggleButton.performClick();
        ScreenDriver.settle(4);
        // The toggle is pressed again first, because the previous result turned it off; only the
        // Android/data tree leaves it on.
        settings.onActivityResult(EmptyFolderSettingsActivity.REQUEST_CODE_STORAGE_AUTHORIZATION_V2, Activity.RESULT_OK, new Intent().setData(androidData));
        assertTrue(prefs.getBoolean("need_to_scan_android_folder_v2", false));
        assertTrue(settings.scanAndroidFolderItem.getToggleButtonStatus());
        assertEquals(androidData, settings.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
