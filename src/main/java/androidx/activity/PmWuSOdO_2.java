/*
 * Wraps a ComponentActivity as a no-argument Kotlin function; each invoke calls reportFullyDrawn
 * on that same activity and returns Unit, so Kotlin callers can trigger the report later.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PmWuSOdO_2 implements Function0<Unit> {
    public final ComponentActivity hrDDUKao;

    public PmWuSOdO_2(ComponentActivity activity) {
        this.hrDDUKao = activity;
    }

    @Override
    public final Unit invoke() {
        // Reports the captured activity as fully drawn.
        this.hrDDUKao.reportFullyDrawn();
        return Unit.INSTANCE;
    }
}
