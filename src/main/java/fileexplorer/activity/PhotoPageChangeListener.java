/*
 * Keeps PhotoViewActivity's currentDoc matched to the ViewPager2 page the user selects. When a
 * document exists at that position, it posts an EventRunner with code 26 to the activity's
 * handler, so that work runs after this callback rather than inside it.
 */
package fileexplorer.activity;

import androidx.viewpager2.widget.ViewPager2;

import app.task2.EventRunner;

import fileexplorer.model.DocumentInfo;

public final class PhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PhotoViewActivity activity;

    public PhotoPageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        PhotoViewActivity activity = this.activity;
        // A position past the end of the adapter's list sets currentDoc to null, and the post
        // below is then skipped.
        activity.currentDoc = activity.pagerAdapter.documents.size() > position ? (DocumentInfo)activity.pagerAdapter.documents.get(position): null;
        if (this.activity.currentDoc != null) {
            this.activity.handler.post(new EventRunner(this, 26));
        }
    }
}
