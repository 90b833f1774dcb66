/*
 * Answers a button press on a dialog shown for a web page's JavaScript prompt. Kind 0 passes the
 * pending JsResult, the dialog and the pressed button to wa.a. Any other kind confirms the
 * JsResult directly, whichever button was pressed.
 */
package app.task2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.wa;
import com.welvelix.common.ui.view.ThWebView;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult jsResult;

    public JsResultClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (this.kind) {
            case 0:
                wa.a(this.jsResult, di, i);
                return;
            default:
                int defaultCode = ThWebView.ChromeClient.DEFAULT_CODE;
                this.jsResult.confirm();
                return;
        }
    }
}
