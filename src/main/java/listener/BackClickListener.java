package listener;

import android.view.View;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * The image viewer's back button closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public BackClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
