/*
 * Concrete MenuBuilder that only passes its Context to the AppCompat superclass.
 */
package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public final class AppMenuBuilder extends MenuBuilder {
    public AppMenuBuilder(Context context) { super(context); }
}
