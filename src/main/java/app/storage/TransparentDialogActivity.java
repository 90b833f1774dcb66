/*
 * Base activity that hosts dialog-style content. It turns off open and close transitions, drops
 * the title bar, and fills the window with a blank FrameLayout that finishes the activity when
 * tapped. Subclasses add their UI in onContentReady.
 */
package app.storage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public abstract class TransparentDialogActivity extends FragmentActivity {

    @Override// android.app.Activity
    public final void finish() {
        super.finish();
        // Passing 0 for both animations disables the close transition; it must follow finish().
        overridePendingTransition(0, 0);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        requestWindowFeature(1);
        FrameLayout frameLayout = new FrameLayout(this);
        // -1 is MATCH_PARENT, so the click target covers the whole window and any tap outside
        // child content closes the activity.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                TransparentDialogActivity.this.finish();
            }
        });
        setContentView(frameLayout);
        // Called only after setContentView, so subclasses can add views to the content or show
        // dialogs.
        onContentReady();
    }

    public abstract void onContentReady();
}
