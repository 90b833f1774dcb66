package clean.lib.main.ui.activity;

import app.main.AppPrefs;

import app.clean.ui.StringFormatter;

import app.diary.handlers.ActionClickListener;

import app.lock.view.LongClickHandler;

import app.ui.BaseActivity2;

import app.util2.AppUtils;

import presenter.BasePresenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.DialogShowListener;

import fileexplorer.filemanager.ds.R;

public class AboutActivity extends BaseActivity2<BasePresenter>
{
	public static final int REQUEST_CODE = 0;

	/**
	 * Builds its dialog in code rather than from a layout, so the input field, its margins and the
	 * show listener are all set here.
	 */
	public static class EditTextDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AboutActivity>
	{
		public static final int REQUEST_CODE = 0;

		@Override
		@NonNull
		public final Dialog onCreateDialog(Bundle savedInstanceState)
		{
			MaterialEditText inputText = new MaterialEditText(this.getActivity());
			inputText.setMetTextColor(ContextCompat.getColor(this.getContext(), R.color.th_dialog_content_text));
			inputText.setFloatingLabel(2);
			inputText.setHint("Hello?");
			inputText.setFloatingLabelText(null);
			inputText.setSingleLine(true);
			// The field gets the dialog's content padding as margins, horizontal on the left and
			// right and vertical on the top and bottom, so it lines up with the message text above
			// it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			params.setMargins(
					this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
					this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
					this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
					this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical)
			);
			inputText.setLayoutParams(params);
			inputText.setInputType(129);

			BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
			builder.message = "Should I open the door for you?";
			builder.customView = inputText;
			// The positive button has a null click listener, so the builder decides what a tap
			// does.
			builder.setPositiveButton(R.string.ok, null);

			AlertDialog dialog = builder.create();
			// The listener is attached before the dialog is returned, so it receives both the
			// dialog and the input field when the dialog first appears.
			dialog.setOnShowListener(
					new DialogShowListener(this, dialog, inputText,0)
			);

			return dialog;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		TitleBar.TitleBarConfigure configure = ((TitleBar)this.findViewById(R.id.title_bar)).getConfigure();
		configure.setTitle(R.string.about);
		configure.setBackClickListener(
				new ActionClickListener(
						this,
						14
				)
		);
		configure.apply();

		// initView runs after setContentView, because it looks up views from activity_about.
		initView();
	}

	/**
	 * The version line is built from the label text already in tv_version. With label "Version",
	 * version name "1.2.3" and debug off, the suffix is "" and the result is "Version 1.2.3".
	 * Calling this method twice would append the version again, because it reads back the text it
	 * has already set.
	 */
	public final void initView()
	{
		TextView tvVersion = this.findViewById(R.id.tv_version);
		Context context = this.getApplicationContext();
		String app = AppUtils.getAppVersionName(context);
		int appVersionCode = AppUtils.getAppVersionCode(context);
		// The version code is only shown in debug mode
		String mode = AppPrefs.isDebugEnabled(this) ? StringFormatter.concat("-", appVersionCode) : "";
		// The format is the layout text, one space, the version name, then the debug suffix with
		// no space before it.
		String formatted = String.format("%s %s%s", tvVersion.getText(), app, mode);
		tvVersion.setText(formatted);


		// The icon is only made clickable here; this method sets no listener on it.
		this.findViewById(R.id.iv_icon).setClickable(true);
		TextView tvCopyRight = this.findViewById(R.id.tv_copy_right);
		tvCopyRight.setClickable(true);
		tvCopyRight.setOnLongClickListener(
				new LongClickHandler(
						this,
						1
				)
		);
	}
}
