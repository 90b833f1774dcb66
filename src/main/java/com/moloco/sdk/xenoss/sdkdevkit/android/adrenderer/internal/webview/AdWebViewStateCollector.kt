/*
 * Copies a Compose MutableState<Boolean> into a MutableStateFlow. collect suspends for as long as
 * its coroutine runs, pushing each observed value through StateEmitter.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdWebViewStateCollector(
    private val visibleState: MutableState<Boolean>,
    private val collectorState: MutableStateFlow<Boolean>,
) {
    suspend fun collect() {
        // snapshotFlow emits the current value first, then only changed values, so the target flow
        // skips repeats.
        snapshotFlow { visibleState.value }.collect(StateEmitter(collectorState))
    }

    class StateEmitter(private val collectorState: MutableStateFlow<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            collectorState.value = value
        }
    }
}
