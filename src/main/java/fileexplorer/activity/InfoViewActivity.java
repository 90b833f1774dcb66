/*
 * Shows details for one document, which is passed through the shared ActivityDataStore rather than
 * through intent extras. start2 stores the document under a fixed key and then launches the
 * screen. onCreate reads the document back and closes at once if the intent or the document is
 * missing. It then records whether the document's path lies under the primary root, sets up the
 * title bar, finds the items container and starts a background thread with a TaskDispatcher.
 */
package fileexplorer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

import app.ui.BaseActivity2;
import app.callbacks2.ClickDispatcher;
import app.util.ActivityDataStore;
import app.core.Logger2;
import app.task2.TaskDispatcher;

public class InfoViewActivity extends BaseActivity2 {
    public static final Logger2 LOG;
    /**
     * start2 and onCreate both use this key, so the two must match for the hand-off to work.
     */
    private static final String INTENT_KEY_DOCUMENT_INFO = "infoView://documentInfo";

    static {
        LOG = new Logger2("InfoViewActivity");
    }

    /**
     * This is false unless the document has a path, a primary root exists and the path starts with
     * that root's path.
     */
    public boolean isUnderRoot;
    public DocumentInfo documentInfo;

    public ViewGroup itemsContainer;

    public InfoViewActivity() {
    }

    public static void start2(PhotoViewActivity photoViewActivity, DocumentInfo documentInfo) {
        // The document is stored before the screen is launched, so onCreate can find it.
        ActivityDataStore.getInstance().put(documentInfo, INTENT_KEY_DOCUMENT_INFO);
        safeStartActivity(photoViewActivity, new Intent(photoViewActivity, InfoViewActivity.class));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        } else {
            // The store returns an untyped object, so the value is cast back to DocumentInfo.
            documentInfo = (DocumentInfo) ActivityDataStore.getInstance().get(INTENT_KEY_DOCUMENT_INFO);
            if (documentInfo == null) {
                this.finish();
            } else {
                RootInfo currentRoot = MainApplication.getInstance().fileOperations.getPrimaryRoot();
                // For example, root "/storage/emulated/0" and path
                // "/storage/emulated/0/DCIM/a.jpg" give true, while a null path or no primary root
                // gives false.
                isUnderRoot = documentInfo.path != null && currentRoot != null && documentInfo.path.startsWith(currentRoot.path);
                setContentView(R.layout.activity_info_view);
                TitleBar titleBarView = (TitleBar) this.findViewById(R.id.title_bar);
                TitleBar.TitleBarConfigure titleBarConfigure = titleBarView.getConfigure();
                titleBarConfigure.setTitle(R.string.info);
                // White background, title-colored text and icons
                titleBarView.backgroundColor = -1;
                titleBarView.titleTextColor = ContextCompat.getColor(this, R.color.text_title);
                titleBarView.titleTextColor = ContextCompat.getColor(this, R.color.text_title);
                titleBarConfigure.setBackClickListener(new ClickDispatcher(this, 4));
                titleBarConfigure.apply();
                // This lookup must come after setContentView, because before that findViewById
                // returns null.
                this.itemsContainer = (ViewGroup) this.findViewById(R.id.v_info_items_container);
                (new Thread(new TaskDispatcher(this, 21))).start();
            }
        }

    }

    /**
     * The log line is written even when the intent is null, and in that case the method returns
     * without starting anything.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    public static final class TextHolder {
        public String title;
        public String summary;
        public String value;
        public String subtitle;
        public String label;
        public com.unity3d.services.core.webview.nvJULBLc_2 webView;

        public TextHolder() {
        }

        /**
         * Returns true if the title, subtitle or summary has text. Value and label are not
         * checked, so a holder with only a value counts as empty.
         */
        public static boolean hasAnyText(TextHolder holder) {
            return !TextUtils.isEmpty(holder.title) || !TextUtils.isEmpty(holder.subtitle) || !TextUtils.isEmpty(holder.summary);
        }
    }
}
