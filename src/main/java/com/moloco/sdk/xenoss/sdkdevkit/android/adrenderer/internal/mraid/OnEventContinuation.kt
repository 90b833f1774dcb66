/*
 * Binds one event to its controller so that a coroutine can later emit that event into the
 * controller's flow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

internal class OnEventContinuation(
    private val controller: MraidFullscreenContentControllerImpl,
    private val event: MraidEvent
) {
    suspend fun emitEvent(): Unit = controller.flow.emit(event)
}
