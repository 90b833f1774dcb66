/*
 * Builds a fresh call from the context's current value and ties it to the lifecycle's attributes
 * through paired completion handlers. It then swaps the call into the context and lets the
 * pipeline go on. A failure is passed to call.whhQzVhJ and rethrown, and call.YmAtwtdK runs on
 * every exit.
 */
package app.http

import EYNqYOWP.KzEZaNlv_2
import EYNqYOWP.lluCSvmp_2

class RequestLifecycleSuspendLambda(
    private val lifecycle: fLLujzMX.nvJULBLc_2
) {
    suspend fun invokeSuspend(context: DMyXTaBq.gngQmHsr_2) {
        val call = lluCSvmp_2((context.hrDDUKao as QECETTIp.dxCNPHof_2).gngQmHsr)
        // The !! throws NullPointerException when the lifecycle attributes lack this key, before
        // any handler is registered.
        val attributes = lifecycle.UuVarXby.get(KzEZaNlv_2.PmWuSOdO_2.hrDDUKao)!! as KzEZaNlv_2
        // Register completion handlers between the client job and the request job
        val handle = attributes.TsmzyzGU(EngineJobCompletionHandler(call))
        // The handle must come first, because the call's own handler is built around it.
        call.TsmzyzGU(DisposeHandleOnCompletion(handle))
        try {
            (context.hrDDUKao as QECETTIp.dxCNPHof_2).gngQmHsr = call
            context.whhQzVhJ()
        } catch (t: Throwable) {
            call.whhQzVhJ(t)
            throw t
        } finally {
            call.YmAtwtdK()
        }
    }
}
