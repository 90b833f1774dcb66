package androidx.activity;

import func.Callback;

public final class PmWuSOdO_2 implements Callback {
    public final ComponentActivity hrDDUKao;

    public PmWuSOdO_2(ComponentActivity activity) {
        this.hrDDUKao = activity;
    }

    @Override
    public final Object invoke() {
        // Forwards to the static qZSvEZFS with the captured activity.
        return ComponentActivity.qZSvEZFS(this.hrDDUKao);
    }
}
