/*
 * Once the dialog is shown, its positive button gets a ButtonClickListener built from the context,
 * dialog, edit text and controller stored here.
 */
package app.explorer.network;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class CreateDirClickListener implements DialogInterface.OnShowListener {

	public final DialogController controller;
	public final AlertDialog dialog;
	public final MaterialEditText editText;
	public final Context context;

	public CreateDirClickListener(
			final FragmentActivity activity,
			final AlertDialog dialog,
			final MaterialEditText editText,
			final DialogController controller) {
		this.controller = controller;
		this.dialog = dialog;
		this.editText = editText;
		this.context = activity;
	}

	@Override
	public void onShow(final DialogInterface dialogInterface) {

		final AlertDialog alertDialog = this.dialog;

		// getButton only returns the button after the dialog has been shown, so the listener is
		// installed in onShow. Setting it directly on the Button replaces the default handler,
		// which would dismiss the dialog on every click.
		final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

		positiveButton.setOnClickListener(new ButtonClickListener(
				this.context,
				alertDialog,
				this.editText,
				this.controller
		));
	}
}
