/*
 * Runnable that drains the pending task held in a ReportFullyDrawnExecutorApi16Impl's gFLPeaTM
 * field: when one is set it runs it once, then clears the field.
 */
package androidx.activity;

public final class gngQmHsr_2 implements Runnable {
    public final ComponentActivity.ReportFullyDrawnExecutorApi16Impl hrDDUKao;

    public gngQmHsr_2(ComponentActivity.ReportFullyDrawnExecutorApi16Impl executor) {
        this.hrDDUKao = executor;
    }

    @Override
    public final void run() {
        ComponentActivity.ReportFullyDrawnExecutorApi16Impl reportFullyDrawnExecutor = this.hrDDUKao;
        Runnable runnable = reportFullyDrawnExecutor.gFLPeaTM;
        if (runnable != null) {
            runnable.run();
            // Clearing after the run means a second run of this Runnable finds null and does
            // nothing.
            reportFullyDrawnExecutor.gFLPeaTM = null;
        }
    }
}
