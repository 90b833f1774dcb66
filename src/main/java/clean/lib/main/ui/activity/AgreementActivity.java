/*
 * Shows the agreement screen with an agree button and a privacy-policy sentence. Part of that
 * sentence, marked with square brackets in the string resource, becomes a clickable link with the
 * brackets removed. If the markers are missing or out of order, the text is shown as plain text.
 */
package clean.lib.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.BaseActivity2;

import fileexplorer.filemanager.ds.R;

import app.clean.ui.ClickActionListener;

import app.core.Logger2;

import presenter.BasePresenter;

import uiutil.LinkSpan;

import app.util.DeviceUtils;

public class AgreementActivity extends BaseActivity2<BasePresenter>
{
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_agreement);
        this.findViewById(R.id.btn_agree)
                .setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(
						this,
						10
				));
        TextView tvAgree = this.findViewById(R.id.tv_agree_to_privacy_policy);
        String textLink = this.getString(R.string.continue_to_agree_privacy_policy);
        int linkColor = ContextCompat.getColor(this, R.color.text_light);

        // The same listener instance is passed to LinkSpan, so taps on the linked text go through
        // it.
        ClickActionListener listener = new ClickActionListener(
                this,
                15
        );
        Logger2 log = DeviceUtils.log;
        // The text between "[" and "]" becomes a link; the brackets are removed
        int start = textLink.indexOf("[");
        // The minus one allows for the "[" that is removed before "]". For "Agree to [Privacy
        // Policy]", "[" is at 9 and "]" at 24, so end is 23. In "Agree to Privacy Policy" that
        // covers indices 9 to 22, which is exactly "Privacy Policy".
        int end = textLink.indexOf("]") - 1;
        // Requires both brackets, with at least one character between them.
        if(start >= 0 && end > start)
		{
            String plainText = textLink.replace("[", "").replace("]", "");
            SpannableString spannable = new SpannableString(plainText);
            spannable.setSpan(new LinkSpan(listener, spannable, linkColor), start, end, 18);
            // LinkMovementMethod is needed for the span to receive clicks inside the TextView.
            tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgree.setText(spannable);
            // A highlight color of 0 is fully transparent in ARGB, so tapping the link leaves no
            // colored highlight.
            tvAgree.setHighlightColor(0);
        }
		else
		{
            tvAgree.setText(textLink);
        }
    }
}
