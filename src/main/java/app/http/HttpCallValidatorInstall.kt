/*
 * Runs the next pipeline step on the subject; when that step throws, it passes the cause through
 * yqCxkwgB.gngQmHsr_2.nvJULBLc, gives the result and the request to
 * CallValidator.processException, and then rethrows that result rather than the original error.
 */
package app.http

class HttpCallValidatorInstall(
    private val `$releaseCauseHandling`: CallValidator
) {
    suspend fun invokeSuspend(
        `$this$intercept`: DMyXTaBq.gngQmHsr_2,
        subject: RRToojQD.dxCNPHof_2,
    ) {
        try {
            `$this$intercept`.dxCNPHof(subject)
        } catch (originCause: Throwable) {
            val wrappedCause = yqCxkwgB.gngQmHsr_2.nvJULBLc(originCause)
            val request = (`$this$intercept`.hrDDUKao as apYUGWCW.PmWuSOdO_2).dxCNPHof()
            CallValidator.processException(`$releaseCauseHandling`, wrappedCause, request)
            throw wrappedCause
        }
    }
}
