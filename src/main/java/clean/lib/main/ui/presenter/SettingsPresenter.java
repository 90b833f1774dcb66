/*
 * Presenter with no behaviour of its own; class loading calls Logger2.forClass.
 */
package clean.lib.main.ui.presenter;

import app.core.Logger2;

import mvp.BasePresenter2;
import mvp.BaseView;

public class SettingsPresenter extends BasePresenter2<BaseView> {
    static {
        Logger2.forClass(SettingsPresenter.class);
    }
}
