/*
 * One shared click listener whose integer type picks what a click does. Type 0 runs the action of
 * a message card's item, 1 opens the permissions screen for an installed app, and any other value
 * forwards the item to an item adapter's listener. Target and payload are plain objects cast per
 * type, so they must match the type given to the constructor, or the click fails with
 * ClassCastException.
 */
package app.cards;

import android.view.View;

import adapter.ItemAdapter;

import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import model.InstalledAppInfo;

import store.model.ItemStyle;

import ui.permission.PermissionLabelAdapter;

public final class DispatchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(int type , Object target , Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                MessageCardView card = (MessageCardView) target;
                ItemStyle data = (ItemStyle) payload;
                // Passes the card, not the clicked button, to the action.
                data.action.onClick(card);
                return;
            }
            case 1: {
                PermissionLabelAdapter permissionAdapter = (PermissionLabelAdapter) target;
                InstalledAppInfo appInfo = (InstalledAppInfo) payload;
                // The adapter's context starts the screen, which is identified by the app's name
                // and package.
                AppPermissionsActivity.launch(permissionAdapter.context, appInfo.name, appInfo.packageName);
                return;
            }
            default: {
                ItemAdapter itemAdapter = (ItemAdapter) target;
                ItemAdapter.Item item = (ItemAdapter.Item) payload;
                ItemAdapter.Listener listener = itemAdapter.listener;
                // With no listener registered, the click is dropped.
                if (listener != null) {
                    listener.onItemClick(item);
                }
                return;
            }
        }
    }
}
