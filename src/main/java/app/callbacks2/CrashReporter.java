/*
 * A public, mutable holder for one view; contentView stays null until some caller assigns it.
 */
package app.callbacks2;

import android.view.View;

/**
 * A panel whose content fades: the fade animation sets the content view's alpha on each frame.
 */
public class CrashReporter {
    public View contentView;
}
