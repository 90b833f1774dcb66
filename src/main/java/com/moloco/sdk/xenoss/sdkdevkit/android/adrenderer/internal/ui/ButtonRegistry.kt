package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * A registry of rendered buttons, keyed by their type.
 */
internal class ButtonRegistry : ButtonManager {
    // Use a map keyed by ButtonType for fast lookups
    private val buttons = mutableMapOf<CustomUserEventBuilderService.UserInteraction.Button.ButtonType, CustomUserEventBuilderService.UserInteraction.Button>()

    // Register a button
    override fun addButton(button: CustomUserEventBuilderService.UserInteraction.Button) {
        // Keeps one entry per type, so adding a second button of the same type replaces the first.
        buttons[button.type] = button
    }

    // Unregister a button by type
    override fun removeButton(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {
        // Removing a type that isn't registered does nothing.
        buttons.remove(buttonType)
    }

    /**
     * Returns a new list in insertion order, so changing it leaves the registry untouched.
     */
    fun getButtons(): ArrayList<CustomUserEventBuilderService.UserInteraction.Button> = ArrayList(buttons.values)
}
