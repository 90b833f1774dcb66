/*
 * View callback to set a status mode, reload, and supply a Context.
 */
package app.callbacks;

import android.content.Context;

import mvp.BaseView;

public interface MenuView extends BaseView {
    void setStatus(int mode);

    void reload();

    Context getContext();
}
