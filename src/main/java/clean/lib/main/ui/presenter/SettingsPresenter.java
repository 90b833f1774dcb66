package clean.lib.main.ui.presenter;

import app.core.Logger2;

import mvp.BasePresenter2;

public class SettingsPresenter extends BasePresenter2<Object> {
    static {
        // Runs once, when the class loads. The returned logger is not kept.
        Logger2.forClass(SettingsPresenter.class);
    }
}
