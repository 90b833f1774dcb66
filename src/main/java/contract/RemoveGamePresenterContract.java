/*
 * Two presenter calls: one lists the residuals, and the other deletes the ones that were picked.
 */
package contract;

import java.util.HashSet;

import presenter.BasePresenter;

/**
 * Presenter of the remove-games screen: lists the stored games and deletes the chosen ones.
 */
public interface RemoveGamePresenterContract extends BasePresenter {

    void loadResiduals();

    void deleteResiduals(HashSet selected);
}
