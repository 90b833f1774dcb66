/*
 * Custom RelativeLayout that inflates a tutorial layout into itself and lets callers replace its
 * description text. The description TextView is found once, after inflation, and setText writes to
 * that view.
 */
package clean.lib.telsara.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

public class PermissionEnableGuideView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public final TextView descriptionText;

    public PermissionEnableGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.dialog_tutorial_open_noti_access, this);
        // The lookup works only because the inflate call above attached the layout to this view.
        this.descriptionText = (TextView) findViewById(R.id.tv_desc);
        float f = getResources().getDisplayMetrics().density;
        new Handler();
    }

    /**
     * Callers can swap the guide message after construction without touching the layout.
     */
    public void setText(String text) {
        this.descriptionText.setText(text);
    }
}
