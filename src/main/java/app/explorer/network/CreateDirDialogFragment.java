/*
 * Builds a dialog that asks for a new directory name inside the DocumentInfo passed in the
 * fragment arguments. Its positive button gets a CreateFolderClickListener holding the name field,
 * the context and that target document. CreateDirTask creates the directory through the parent's
 * content provider in doInBackground, turns the returned URI into a DocumentInfo, and reports the
 * outcome by posting a DirectoryCreatedEvent on the default EventBus.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract.Document;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.base.ConfirmDialog;
import org.greenrobot.eventbus.EventBus;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.core.Logger2;
import app.documents.DocumentOperations;
import events.DirectoryCreatedEvent;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import app.core.BaseAsyncTask;
import app.text.ContentProviderUtils;

public class CreateDirDialogFragment extends BaseDialogFragment {

	public static final Logger2 LOG = Logger2
			.forClass(CreateDirDialogFragment.class);
	public final NoopTaskListener noopListener = new NoopTaskListener();
	public CreateDirTask createTask;

	@NonNull
	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {

		// A DocumentInfo must be stored under "current_document" before the dialog is created;
		// with no arguments set, the next line throws.
		final Bundle arguments = this.getArguments();

		// the current document is obtained from the fragment arguments.
		final DocumentInfo document = arguments.getParcelable("current_document");

		final Context dialogContext = this.getContext();

		final ConfirmDialog builder = new ConfirmDialog(dialogContext);

		final LayoutInflater inflater = LayoutInflater.from(dialogContext);

		// The root is null because the view becomes the builder's content view rather than being
		// attached to a parent here.
		final View dialogContentView = inflater.inflate(
				R.layout.dialog_create_dir, null, false);

		// The name field is looked up by the platform id text1 inside dialog_create_dir.
		final EditText dirNameView = dialogContentView.findViewById(android.R.id.text1);

		builder.title = builder.context.getString(R.string.menu_create_dir);
		builder.contentView = dialogContentView;
		builder.setPositiveButton(R.string.ok, new CreateFolderClickListener(
				this,
				dirNameView,
				dialogContext,
				document
		));
		builder.addCancelButton();

		return builder.createDialog();
	}

	/**
	 * Creates a directory named dirName inside document and yields its DocumentInfo, or null when
	 * any step throws.
	 */
	public static final class CreateDirTask extends BaseAsyncTask<Void, Void, DocumentInfo> {

		public final Context context;
		public final DocumentInfo document;
		public final String dirName;
		public TaskListener listener;

		public CreateDirTask(final Context context, final DocumentInfo document, String dirName) {
			this.context = context;
			this.document = document;
			this.dirName = dirName;
		}

		@Override
		public final void onPreExecute() {
			if (this.listener != null) {
				// TaskListener declares no callbacks, so nothing is notified here.
			}
		}

		@Override
		public final DocumentInfo doInBackground(final Void[] args) {

			final Context context = this.context;
			final DocumentInfo document = this.document;

			final ContentResolver resolver =
					context.getContentResolver();

			// Declared outside the try so that finally can release the client even when
			// acquisition or creation fails; in that case it may still be null.
			ContentProviderClient client = null;
			DocumentInfo result = null;
			try {

				client = MainApplication.acquireUnstableProviderClient(
						resolver, document.derivedUri.getAuthority());

				// The directory MIME type makes the provider create a folder under the parent's
				// derivedUri, and the new child's URI is returned.
				final Uri documentUri = DocumentOperations.createDocument(
						resolver,
						document.derivedUri,
						Document.MIME_TYPE_DIR,
						this.dirName);

				result = DocumentInfo.fromUri(context, documentUri);

			} catch (final Exception e) {

				LOG.error("Failed to create directory", e);
			} finally {
				ContentProviderUtils.releaseQuietly(client);
			}

			return result;
		}

		@Override
		public final void onPostExecute(final DocumentInfo result) {
			final TaskListener taskListener = this.listener;
			// The event is posted only when a listener has been assigned; while listener is null,
			// nothing is sent, even on success.
			if (taskListener != null) {

				// Success depends only on result, so a failed create call gives success false and
				// a null document.
				final boolean succeeded = result != null;

				final DirectoryCreatedEvent event = new DirectoryCreatedEvent();
				event.success = succeeded;
				event.document = result;
				EventBus.getDefault().post(event);
			}
		}

		public interface TaskListener {
		}

	}
}
