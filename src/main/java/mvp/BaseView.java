/*
 * A presenter needs only a context from its view; the activity host returns itself.
 */
package mvp;

import android.content.Context;

/**
 * The screen side of a presenter: the activity or fragment a presenter talks back to.
 */
public interface BaseView {

    Context getContext();
}
