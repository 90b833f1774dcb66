/*
 * Maps the action code shared by the copy and move flows to its texts and its worker: 1 means copy
 * and 2 means move. Each static helper switches on the same code. Any other value throws
 * IllegalArgumentException with the code in the message, so callers must pass 1 or 2. The class
 * extends a dialog fragment base, but every member shown is static and needs only a Context for
 * string lookup.
 */
package app.storage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.base.CopyDocumentsOperation;
import app.base.FileOperation;
import app.base.MoveTask;
import app.clean.ui.StringFormatter;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

public class OperationStrings extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    /**
     * Message for a finished operation: copy_succeed for 1, move_succeed for 2.
     */
    public static String getSucceedMessage(int action, Context context) {
        switch (action) {
            case 1:
                return context.getString(R.string.copy_succeed);
            case 2:
                return context.getString(R.string.move_succeed);
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown action: ", action));
        }
    }

    /**
     * Label for choosing the destination: copy_to for 1, move_to for 2.
     */
    public static String getDestinationLabel(int action, Context context) {
        switch (action) {
            case 1:
                return context.getString(R.string.copy_to);
            case 2:
                return context.getString(R.string.move_to);
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown action: ", action));
        }
    }

    /**
     * Message for a failed operation: copy_failed for 1, move_failed for 2.
     */
    public static String getFailedMessage(int action, Context context) {
        switch (action) {
            case 1:
                return context.getString(R.string.copy_failed);
            case 2:
                return context.getString(R.string.move_failed);
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown action: ", action));
        }
    }

    /**
     * Label shown while the operation runs: copying for 1, moving for 2.
     */
    public static String getProgressLabel(int action, Context context) {
        switch (action) {
            case 1:
                return context.getString(R.string.copying);
            case 2:
                return context.getString(R.string.moving);
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown action: ", action));
        }
    }

    /**
     * Builds the worker for the code. Code 1 gives a CopyDocumentsOperation and code 2 a MoveTask,
     * each over the same documents, destination and context.
     */
    public static FileOperation createOperation(int action, ArrayList<DocumentInfo> documents,
                                                DocumentInfo destination, Context context) {
        switch (action) {
            case 1:
                return new CopyDocumentsOperation(context, documents, destination);
            case 2:
                return new MoveTask(context, documents, destination);
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown action: ", action));
        }
    }
}
